package app.tracking.events3

import app.analytics.AnalyticsParameter.PRODUCT_ACTIVITY_ID
import app.analytics.AnalyticsParameter.PRODUCT_ARRIVAL_DATE
import app.analytics.AnalyticsParameter.PRODUCT_BOX_ID
import app.analytics.AnalyticsParameter.PRODUCT_CHECKOUT_DATE
import app.analytics.AnalyticsParameter.PRODUCT_DATE_AVAILABILITY
import app.analytics.AnalyticsParameter.PRODUCT_EXTRA_NIGHTS
import app.analytics.AnalyticsParameter.PRODUCT_INCLUDED_NIGHTS
import app.analytics.AnalyticsParameter.PRODUCT_PRICE
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import com.norvino.beneficiary.domain.legacy.model.DateAvailability
import org.threeten.bp.LocalDate

/**
 * The label depends only on isFromMelveToBanner, so the same selection is labelled differently
 * when it is reached from the extra nights banner. Duration and melveToCount are nullable
 * Ints, and toString turns null into the text "null" before valueOrNotAvailable sees it.
 * totalPrice is sent as already formatted text, unlike the upsell event, which formats the price
 * with a locale.
 */
data class PartnerCalendarCheckInSelection(
    val productId: String?,
    val activityId: String?,
    val dateStart: LocalDate?,
    val dateEnd: LocalDate?,
    val duration: Int?,
    val melveToCount: Int?,
    val availabilityStatus: DateAvailability.AvailabilityStatus?,
    val totalPrice: String?,
    val isFromMelveToBanner: Boolean,
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventAction = "Partner Calendar Checkin Selection",
    eventCategory = "Booking Funnel",
    eventTrigger = "partner_calendar_checkin_selection",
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
    )
)
