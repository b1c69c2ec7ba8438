/*
 * Builds the analytics event for a confirmed activity booking, handing TrackingEvent a fixed
 * category and trigger plus four product parameters when the object is constructed.
 */
package app.tracking.events3

import activity.model2.ActivityAvailabilityItem
import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import org.threeten.bp.LocalDate

/**
 * Availability is sent as the status enum's name in its declared case, unlike BookingFailed, which
 * lowercases it; a null item or a null status reaches valueOrNotAvailable as null.
 */
internal data class BookingConfirmed(
    private val productId: String?,
    private val activityId: String?,
    private val availability: ActivityAvailabilityItem?,
    private val date: LocalDate?,
    private val trackingScreen: AnalyticsScreen,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Confirmed",
    eventTrigger = "booking_confirmed",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to valueOrNotAvailable((availability?.status?.name)),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to arrivalDateString(date),
    ),
)
