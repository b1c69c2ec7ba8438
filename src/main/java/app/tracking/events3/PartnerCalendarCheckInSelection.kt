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
import ye0.e_2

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
    val dateStart: e_2?,
    val dateEnd: e_2?,
    val duration: Int?,
    val melveToCount: Int?,
    val availabilityStatus: DateAvailability.AvailabilityStatus?,
    val totalPrice: String?,
    val isFromMelveToBanner: Boolean,
    override val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS
) : TrackingEvent(
    trackingScreen = trackingScreen,
    tagName = "Partner Calendar Checkin Selection",
    schemaName = "Booking Funnel",
    obsoleteEvent = "partner_calendar_checkin_selection",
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
    )
)
