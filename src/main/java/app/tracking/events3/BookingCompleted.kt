/*
 * Defines the analytics event sent when a booking completes. It reports the box and activity ids,
 * the date availability, the arrival date and whether the activity is a favourite.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import com.norvino.beneficiary.domain.legacy.model.DateAvailability
import app.tracking3.TrackingEvent
import org.threeten.bp.LocalDate

/**
 * The screen defaults to ACTIVITY_BOOKING_REVIEW. Availability is passed to valueOrNotAvailable as
 * the enum constant's name in lower case, or as null when availability is null. The favourite flag
 * is turned into lower-case text before the same call.
 */
data class BookingCompleted(
    private val productId: String?,
    private val activityId: String?,
    private val availability: DateAvailability.AvailabilityStatus?,
    private val arrivalDate: LocalDate?,
    private val isFavouriteActivity: Boolean?,
    private val hasExtraNight: Boolean?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.ACTIVITY_BOOKING_REVIEW
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Completed",
    eventTrigger = "booking_completed",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to valueOrNotAvailable(availability?.name?.lowercase()),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to arrivalDateString(arrivalDate),
        AnalyticsParameter.PRODUCT_ACTIVITY_FAVOURITES.parameterName to valueOrNotAvailable(isFavouriteActivity.toString().lowercase()),
    )
)
