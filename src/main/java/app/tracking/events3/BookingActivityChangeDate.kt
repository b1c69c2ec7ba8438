package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import ye0.e_2

/**
 * Tracks a change of booking date. The arrival date goes through arrivalDateString rather than
 * valueOrNotAvailable, so a null date is formatted by that helper instead.
 */
data class BookingActivityChangeDate(
    private val productId: String?,
    private val activityId: String?,
    private val availability: String?,
    private val date: e_2?,
    private val trackingScreen: AnalyticsScreen,
) : TrackingEvent(
    screen = trackingScreen,
    category = "Booking Activity Change Date",
    action = "booking_activity_change_date",
    parameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to valueOrNotAvailable(availability),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to arrivalDateString(date),
    ),
)
