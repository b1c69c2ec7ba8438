/*
 * Describes the analytics event for a click on the extra night banner as a TrackingEvent whose
 * category, trigger, label and action are fixed strings. Each of the eight product values is
 * turned into a string and passed through valueOrNotAvailable while the constructor runs, so the
 * parameter map is built once per instance.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import com.norvino.beneficiary.domain.legacy.model.DateAvailability.AvailabilityStatus
import org.threeten.bp.LocalDate

/**
 * Both dates go through arrivalDateString, so the checkout date uses the arrival format too. The
 * nullable Ints are converted with toString first: a duration of 2 arrives as "2", and a null one
 * arrives as the text "null" rather than null. The screen defaults to UPSELL_ACTIVITY_DETAILS.
 */
data class ExtraNightBannerClick(
    private val productId: String?,
    private val activityId: String?,
    private val dateStart: LocalDate?,
    private val dateEnd: LocalDate?,
    private val duration: Int?,
    private val melveToCount: Int?,
    private val availabilityStatus: AvailabilityStatus?,
    private val totalPrice: String?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Funnel",
    eventTrigger = "extra_night_banner_click",
    eventLabel = "Extra Night Banner Click",
    eventAction = "Extra Night Banner Click",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to valueOrNotAvailable(arrivalDateString(dateStart)),
        AnalyticsParameter.PRODUCT_CHECKOUT_DATE.parameterName to valueOrNotAvailable(arrivalDateString(dateEnd)),
        AnalyticsParameter.PRODUCT_INCLUDED_NIGHTS.parameterName to valueOrNotAvailable(duration.toString()),
        AnalyticsParameter.PRODUCT_EXTRA_NIGHTS.parameterName to valueOrNotAvailable(melveToCount.toString()),
        AnalyticsParameter.PRODUCT_DATE_AVAILABILITY.parameterName to valueOrNotAvailable(availabilityLabel(availabilityStatus)),
        AnalyticsParameter.PRODUCT_PRICE.parameterName to valueOrNotAvailable(totalPrice),
    )
)
