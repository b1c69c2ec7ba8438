package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import org.threeten.bp.LocalDate

/**
 * Tracks the start of an upsell booking from the activity details (the reserve button), with the
 * availability and arrival date of the selected dates, as the other booking activity events.
 */
data class UpsellBookingStart(
    private val productId: String?,
    private val activityId: String?,
    private val availability: String?,
    private val date: LocalDate?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Upsell Booking Start",
    eventTrigger = "upsell_booking_start",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to valueOrNotAvailable(availability),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to arrivalDateString(date),
    ),
)
