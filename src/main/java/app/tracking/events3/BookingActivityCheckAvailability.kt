/*
 * Defines the tracking event for a check-availability action on a booking activity, sent under a
 * fixed category and trigger.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Each of the two ids goes through valueOrNotAvailable and is then keyed by its AnalyticsParameter
 * name.
 */
data class BookingActivityCheckAvailability(
    private val productId: String?, //box
    private val activityId: String?, //experience
    private val trackingScreen: AnalyticsScreen,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Activity Check Availability",
    eventTrigger = "booking_activity_check_availability",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
    ),
)
