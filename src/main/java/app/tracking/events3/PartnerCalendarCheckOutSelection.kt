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
import ye0.e_2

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
    val dateStart: e_2?,
    val dateEnd: e_2?,
    val duration: Int?,
    val melveToCount: Int?,
    val availabilityStatus: DateAvailability.AvailabilityStatus?,
    val totalPrice: String?,
    val isFromMelveToBanner: Boolean,
    val bookingType: BookingType?,
    override val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS
) : TrackingEvent(
    trackingScreen = trackingScreen,
    tagName = "Partner Calendar CheckOut Selection",
    schemaName = "Booking Funnel",
    obsoleteEvent = "partner_calendar_checkout_selection",
    label = melveToBannerLabel(isFromMelveToBanner),
    content = mapOf(
        PRODUCT_BOX_ID.parameterName to productId.valueOrNotAvailable(),
        PRODUCT_ACTIVITY_ID.parameterName to activityId.valueOrNotAvailable(),
        PRODUCT_ARRIVAL_DATE.parameterName to arrivalDateString(dateStart).valueOrNotAvailable(),
        PRODUCT_CHECKOUT_DATE.parameterName to arrivalDateString(dateEnd).valueOrNotAvailable(),
        PRODUCT_INCLUDED_NIGHTS.parameterName to duration.toString().valueOrNotAvailable(),
        PRODUCT_EXTRA_NIGHTS.parameterName to melveToCount.toString().valueOrNotAvailable(),
        PRODUCT_DATE_AVAILABILITY.parameterName to availabilityStatus.availabilityLabel()
            .valueOrNotAvailable(),
        PRODUCT_PRICE.parameterName to totalPrice.valueOrNotAvailable(),
        PRODUCT_BOOKING_TYPE.parameterName to bookingType?.value.valueOrNotAvailable()
    )
)
