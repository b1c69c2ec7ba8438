/*
 * Reports an experience view, sending box id, experience id and booking type as extra parameters,
 * each run through valueOrNotAvailable.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * The category and trigger strings are passed by position, so their meaning depends on
 * TrackingEvent's parameter order.
 */
data class ActivityViewedAction(
    val productId: String?,
    val activityId: String?,
    val bookingType: String?,
    val trackingScreen: AnalyticsScreen
) : TrackingEvent(
    trackingScreen,
    "Experience Viewed",
    "experience_viewed",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.EXPERIENCE_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.PRODUCT_BOOKING_TYPE.parameterName to valueOrNotAvailable(bookingType)
    )
)
