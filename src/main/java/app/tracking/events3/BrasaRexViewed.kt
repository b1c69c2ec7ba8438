package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent
import org.threeten.bp.LocalDateTime

/**
 * This event shares tag, schema and content layout with BrasaRexApplyDateFilter, and only
 * the event and tag names tell the two apart.
 */
data class BrasaRexViewed(
    val voucherId: String?,
    val arrivalDate: LocalDateTime?,
) : TrackingEvent(
    eventTrigger = "global_calendar_viewed",
    eventAction = "Global Calendar Viewed",
    eventLabel = "Global Calendar Viewed",
    eventCategory = "Booking Funnel",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(voucherId),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to valueOrNotAvailable(arrivalDateTimeString(arrivalDate))
    )
)
