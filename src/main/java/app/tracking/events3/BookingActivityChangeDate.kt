/*
 * Defines the analytics event sent when the user changes the booking date of an activity. It
 * passes box id, activity id, availability and arrival date to the TrackingEvent base.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import org.threeten.bp.LocalDate

/**
 * The nullable ids and the availability go through valueOrNotAvailable, while the date goes
 * through arrivalDateString. The parameter map is built once, at construction.
 */
data class BookingActivityChangeDate(
    private val productId: String?,
    private val activityId: String?,
    private val availability: String?,
    private val date: LocalDate?,
    private val trackingScreen: AnalyticsScreen,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Activity Change Date",
    eventTrigger = "booking_activity_change_date",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to valueOrNotAvailable(availability),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to arrivalDateString(date),
    ),
)
