package app.events

import app.tracking3.TrackingEvent

/**
 * Background event, sent with the same "App Events" screen as ApplicationOpened.
 */
object ApplicationBackgrounded : TrackingEvent (
    name = "application_backgrounded",
    screen = "App Events",
    action = "application_backgrounded",
    label = "Application Backgrounded"
)
