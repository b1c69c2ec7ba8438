package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import com.norvino.beneficiary.domain.legacy.model.DateAvailability.AvailabilityStatus
import org.threeten.bp.LocalDate

/**
 * Takes the same eight product fields as PartnerCalendarDateConfirmed and builds the same property
 * map, but sends its own action, label and name strings. Changing a key here changes this event
 * only. A null duration or melveToCount is sent to valueOrNotAvailable as the text "null",
 * since toString on a nullable Int never returns null. The screen defaults to
 * UPSELL_ACTIVITY_DETAILS.
 */
data class PartnerCalendarViewed(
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
    eventTrigger = "partner_calendar_viewed",
    eventLabel = "Partner Calendar Viewed",
    eventAction = "Partner Calendar Viewed",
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
