/*
 * Describes the analytics event sent when the extra night popup is closed, with a single product
 * parameter.
 */
package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * The action text comes from tapOutsideLabel, so it depends on how the sheet was closed. voucherId
 * is sent under the box id key, and the screen defaults to BOX_DETAILS.
 */
data class ExtraNightPopupBottomSheetClosed(
    private val voucherId: String?,
    private val tapOutsideToClose: Boolean?,
    private val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Booking Funnel",
    eventTrigger = "extra_night_popup_closed",
    eventLabel = "Extra Night Popup Closed",
    eventAction = tapOutsideLabel(tapOutsideToClose),
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(voucherId),
    )
)
