/*
 * Records a completed barcode scan as a tracking event. Its three extra parameters come from the
 * voucher code, the retail urn and the product id, each run through valueOrNotAvailable.
 */
package app.analytics2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * voucherCode fills the PRODUCT_BOX_CODE key, and the screen defaults to VOUCHER_AUTO_INPUT unless
 * the caller passes another one.
 */
data class RetailAssBoxScanSuccess(
        val voucherCode: String?,
        val productId: String?,
        val retailUrn: String?,
        val trackingScreen: AnalyticsScreen = AnalyticsScreen.VOUCHER_AUTO_INPUT
) : TrackingEvent(
        trackingScreen = trackingScreen,
        eventCategory = "Retail Asst. Barcode Scan Completed",
        eventTrigger = "retail_ass_box_scan_success",
        extraParameters = mapOf(
                AnalyticsParameter.PRODUCT_BOX_CODE.parameterName to valueOrNotAvailable(voucherCode),
                AnalyticsParameter.RETAIL_ASSISTANT_URN.parameterName to valueOrNotAvailable(retailUrn),
                AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
        )
)
