package app.events

import app.tracking3.TrackingEvent

/**
 * Open event; only name differs in pattern from ApplicationBackgrounded.
 */
object ApplicationOpened: TrackingEvent(
    name = "application_opened",
    screen = "App Events",
    action = "application_opened",
    label = "Application Opened"
) {

}
