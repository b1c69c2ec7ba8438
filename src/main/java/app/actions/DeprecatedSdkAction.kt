package app.actions

import app.tracking3.TrackingEvent

/**
 * Tracking event with no data map, only a fixed interaction name.
 */
object DeprecatedSdkAction : TrackingEvent(label = "Deprecated SDK", eventName = "deprecated_sdk", interaction = "go_to_browser_sdk_not_supported")
