/*
 * Singleton tracking event sent when the application moves to the background.
 */
package app.events

import app.tracking3.TrackingEvent

object ApplicationBackgrounded : TrackingEvent (
    eventTrigger = "application_backgrounded",
    eventCategory = "App Events",
    eventAction = "application_backgrounded",
    eventLabel = "Application Backgrounded"
)
