package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent
import ye0.f_2

/**
 * This event shares tag, schema and content layout with BrasaRexApplyDateFilter, and only
 * the event and tag names tell the two apart.
 */
data class BrasaRexViewed(
    val voucherId: String?,
    val arrivalDate: f_2?,
) : TrackingEvent(
    obsoleteEvent = "global_calendar_viewed",
    tagName = "Global Calendar Viewed",
    label = "Global Calendar Viewed",
    schemaName = "Booking Funnel",
    content = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to voucherId.valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to arrivalDate.arrivalDateTimeString()
            .valueOrNotAvailable()
    )
)
