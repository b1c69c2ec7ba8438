package app.tracking.events3

import activity.model2.ActivityAvailabilityItem
import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import ye0.e_2

/**
 * Every nullable input is sent through valueOrNotAvailable or arrivalDateString, so a missing
 * product, activity, availability or date still yields all four parameters. Availability is
 * reported by its status enum name, unlowercased.
 */
internal data class BookingConfirmed(
    private val productId: String?,
    private val activityId: String?,
    private val availability: ActivityAvailabilityItem?,
    private val date: e_2?,
    private val trackingScreen: AnalyticsScreen,
) : TrackingEvent(
    screen = trackingScreen,
    category = "Booking Confirmed",
    action = "booking_confirmed",
    analyticsParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to productId.valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to activityId.valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to (availability?.status?.name).valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to date.arrivalDateString(),
    ),
)
