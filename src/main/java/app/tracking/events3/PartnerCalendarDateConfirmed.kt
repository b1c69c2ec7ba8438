package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent
import com.norvino.beneficiary.domain.legacy.model.DateAvailability.AvailabilityStatus
import org.threeten.bp.LocalDate

/**
 * Event sent when a partner calendar date is confirmed. Every property is passed through
 * valueOrNotAvailable. A null duration or melveToCount reaches it as the text "null", not as
 * null, because Kotlin's toString on a nullable Int gives "null". Both dates are formatted with
 * arrivalDateString, so checkout uses the same format as arrival. The screen defaults to
 * UPSELL_ACTIVITY_DETAILS unless the caller passes another.
 */
data class PartnerCalendarDateConfirmed(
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
    eventTrigger = "partner_calendar_date_confirmed",
    eventLabel = "Partner Calendar Date Confirmed",
    eventAction = "Partner Calendar Date Confirmed",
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
