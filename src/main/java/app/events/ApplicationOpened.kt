/*
 * Singleton tracking event for the application being opened, under the App Events category.
 */
package app.events

import app.tracking3.TrackingEvent

object ApplicationOpened: TrackingEvent(
    eventTrigger = "application_opened",
    eventCategory = "App Events",
    eventAction = "application_opened",
    eventLabel = "Application Opened"
) {

}
