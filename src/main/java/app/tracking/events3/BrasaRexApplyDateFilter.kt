/*
 * Describes the Booking Funnel event for applying a date filter on the global calendar, carrying
 * the voucher id and the arrival date as extra parameters.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent
import org.threeten.bp.LocalDateTime

/**
 * Both keys are always in the map. The date is first turned into text by arrivalDateTimeString,
 * then passed through valueOrNotAvailable.
 */
data class BrasaRexApplyDateFilter(
    val voucherId: String?,
    val arrivalDate: LocalDateTime?
) : TrackingEvent(
    eventTrigger = "global_calendar_apply_date_filter",
    eventAction = "Global Calendar Apply Date Filter",
    eventLabel = "Global Calendar Apply Date Filter",
    eventCategory = "Booking Funnel",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(voucherId),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to valueOrNotAvailable(arrivalDateTimeString(arrivalDate))
    )
)
