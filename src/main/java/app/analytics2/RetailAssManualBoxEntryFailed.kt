/*
 * Builds the tracking event for a failed manual code entry. It sends the typed voucher code, the
 * urn and the failure message as extra parameters, each through valueOrNotAvailable.
 */
package app.analytics2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Unlike the scan events, this defaults to the VOUCHER_MANUAL_INPUT screen. message uses the same
 * PRODUCT_BOX_CODE_FAILED_REASON key as the scan-failure event.
 */
data class RetailAssManualBoxEntryFailed(
        val voucherCode: String?,
        val urn: String?,
        val message: String?,
        val trackingScreen: AnalyticsScreen = AnalyticsScreen.VOUCHER_MANUAL_INPUT
) : TrackingEvent(
        trackingScreen = trackingScreen,
        eventCategory = "Retail Asst. Manual Code Entry Failed",
        eventTrigger = "retail_ass_manual_box_entry_failed",
        extraParameters = mapOf(
                AnalyticsParameter.PRODUCT_BOX_CODE.parameterName to valueOrNotAvailable(voucherCode),
                AnalyticsParameter.RETAIL_ASSISTANT_URN.parameterName to valueOrNotAvailable(urn),
                AnalyticsParameter.PRODUCT_BOX_CODE_FAILED_REASON.parameterName to valueOrNotAvailable(message)
        )
)
