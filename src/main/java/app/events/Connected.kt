/*
 * Singleton tracking event for a connection, setting only trigger and category.
 */
package app.events

import app.tracking3.TrackingEvent

object Connected: TrackingEvent(
    eventTrigger = "connected",
    eventCategory = "Connected"
) {

}
