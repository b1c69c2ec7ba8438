/*
 * Defines the tracking event sent when the selected date of a booking activity is cleared.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Unlike the change-date event, it sends only the box and activity ids, each through
 * valueOrNotAvailable. The caller must supply the screen.
 */
data class BookingActivityClearDate(
    private val productId: String?,
    private val activityId: String?,
    private val trackingScreen: AnalyticsScreen,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Activity Clear Date",
    eventTrigger = "booking_activity_clear_date",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
    ),
)
