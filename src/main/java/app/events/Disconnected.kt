/*
 * Singleton tracking event for disconnection, setting only a trigger and category.
 */
package app.events

import app.tracking3.TrackingEvent

object Disconnected: TrackingEvent(
    eventTrigger = "connected",
    eventCategory = "Disconnected"
) {

}
