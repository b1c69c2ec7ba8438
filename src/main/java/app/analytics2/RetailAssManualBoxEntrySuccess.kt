/*
 * Builds the tracking event for a successful manual code entry. Its parameter keys match the
 * scan-success event, so the two differ only in category, trigger and default screen.
 */
package app.analytics2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * All three inputs are nullable, but each key is always put in the map, because every value goes
 * through valueOrNotAvailable rather than being skipped.
 */
data class RetailAssManualBoxEntrySuccess(
        val voucherCode: String?,
        val productId: String?,
        val urn: String?,
        val trackingScreen: AnalyticsScreen = AnalyticsScreen.VOUCHER_MANUAL_INPUT
) : TrackingEvent(
        trackingScreen = trackingScreen,
        eventCategory = "Retail Asst. Manual Code Entry Completed",
        eventTrigger = "retail_ass_manual_box_entry_success",
        extraParameters = mapOf(
                AnalyticsParameter.PRODUCT_BOX_CODE.parameterName to valueOrNotAvailable(voucherCode),
                AnalyticsParameter.RETAIL_ASSISTANT_URN.parameterName to valueOrNotAvailable(urn),
                AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
        )
)
