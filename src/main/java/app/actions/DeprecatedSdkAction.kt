/*
 * Singleton tracking event for an unsupported SDK, with fixed category, trigger and action.
 */
package app.actions

import app.tracking3.TrackingEvent

object DeprecatedSdkAction : TrackingEvent(eventCategory = "Deprecated SDK", eventTrigger = "deprecated_sdk", eventAction = "go_to_browser_sdk_not_supported")
