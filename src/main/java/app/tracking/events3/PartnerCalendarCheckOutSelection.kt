package app.tracking.events3

import app.analytics.AnalyticsParameter.PRODUCT_ACTIVITY_ID
import app.analytics.AnalyticsParameter.PRODUCT_ARRIVAL_DATE
import app.analytics.AnalyticsParameter.PRODUCT_BOOKING_TYPE
import app.analytics.AnalyticsParameter.PRODUCT_BOX_ID
import app.analytics.AnalyticsParameter.PRODUCT_CHECKOUT_DATE
import app.analytics.AnalyticsParameter.PRODUCT_DATE_AVAILABILITY
import app.analytics.AnalyticsParameter.PRODUCT_EXTRA_NIGHTS
import app.analytics.AnalyticsParameter.PRODUCT_INCLUDED_NIGHTS
import app.analytics.AnalyticsParameter.PRODUCT_PRICE
import app.analytics.AnalyticsScreen
import booking2.BookingType
import app.tracking3.TrackingEvent
import com.norvino.beneficiary.domain.legacy.model.DateAvailability
import org.threeten.bp.LocalDate

/**
 * This event matches PartnerCalendarCheckInSelection except for the tag and event names and the
 * extra booking type parameter. Any key change made to one should be mirrored in the other so the
 * two stay comparable in the Booking Funnel schema. A null bookingType reaches valueOrNotAvailable
 * as a real null through the safe call, while null duration and melveToCount arrive as the
 * text "null".
 */
data class PartnerCalendarCheckOutSelection(
    val productId: String?,
    val activityId: String?,
    val dateStart: LocalDate?,
    val dateEnd: LocalDate?,
    val duration: Int?,
    val melveToCount: Int?,
    val availabilityStatus: DateAvailability.AvailabilityStatus?,
    val totalPrice: String?,
    val isFromMelveToBanner: Boolean,
    val bookingType: BookingType?,
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventAction = "Partner Calendar CheckOut Selection",
    eventCategory = "Booking Funnel",
    eventTrigger = "partner_calendar_checkout_selection",
    eventLabel = melveToBannerLabel(isFromMelveToBanner),
    extraParameters = mapOf(
        PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
        PRODUCT_ARRIVAL_DATE.parameterName to valueOrNotAvailable(arrivalDateString(dateStart)),
        PRODUCT_CHECKOUT_DATE.parameterName to valueOrNotAvailable(arrivalDateString(dateEnd)),
        PRODUCT_INCLUDED_NIGHTS.parameterName to valueOrNotAvailable(duration.toString()),
        PRODUCT_EXTRA_NIGHTS.parameterName to valueOrNotAvailable(melveToCount.toString()),
        PRODUCT_DATE_AVAILABILITY.parameterName to valueOrNotAvailable(availabilityLabel(availabilityStatus)),
        PRODUCT_PRICE.parameterName to valueOrNotAvailable(totalPrice),
        PRODUCT_BOOKING_TYPE.parameterName to valueOrNotAvailable(bookingType?.value)
    )
)
