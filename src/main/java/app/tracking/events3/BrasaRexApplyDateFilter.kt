package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent
import ye0.f_2

/**
 * Both fields are optional. The arrival date is rendered with arrivalDateTimeString, not the
 * arrivalDateString used by the partner calendar events, so the two may be formatted differently.
 */
data class BrasaRexApplyDateFilter(
    val voucherId: String?,
    val arrivalDate: f_2?
) : TrackingEvent(
    obsoleteEvent = "global_calendar_apply_date_filter",
    tagName = "Global Calendar Apply Date Filter",
    label = "Global Calendar Apply Date Filter",
    schemaName = "Booking Funnel",
    content = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to voucherId.valueOrNotAvailable(),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to arrivalDate.arrivalDateTimeString()
            .valueOrNotAvailable()
    )
)
