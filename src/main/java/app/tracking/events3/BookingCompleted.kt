package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import com.norvino.beneficiary.domain.legacy.model.DateAvailability
import app.tracking3.TrackingEvent
import ye0.e_2

/**
 * Tracks a completed booking. The availability is sent as its enum name in lower case, and a null
 * status falls to valueOrNotAvailable. hasExtraNight is a parameter here but is not sent. A null
 * isFavouriteActivity becomes the text "null" before conversion.
 */
data class BookingCompleted(
    private val productId: String?,
    private val activityId: String?,
    private val availability: DateAvailability.AvailabilityStatus?,
    private val arrivalDate: e_2?,
    private val isFavouriteActivity: Boolean?,
    private val hasExtraNight: Boolean?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.ACTIVITY_BOOKING_REVIEW
) : TrackingEvent(
    screen = trackingScreen,
    category = "Booking Completed",
    action = "booking_completed",
    parameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to valueOrNotAvailable(availability?.name?.toLowerCase()),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to arrivalDateString(arrivalDate),
        AnalyticsParameter.PRODUCT_ACTIVITY_FAVOURITES.parameterName to valueOrNotAvailable(kotlin.text.n_2.r(isFavouriteActivity.toString())),
    )
)
