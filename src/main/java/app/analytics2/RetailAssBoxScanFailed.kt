/*
 * Records a failed barcode scan as a tracking event. The failure message and the urn each go
 * through valueOrNotAvailable into the extra-parameter map, tagged with fixed category and trigger
 * strings.
 */
package app.analytics2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class RetailAssBoxScanFailed(
        val message: String?,
        val urn: String?,
        val trackingScreen: AnalyticsScreen = AnalyticsScreen.VOUCHER_AUTO_INPUT
) : TrackingEvent(
        trackingScreen = trackingScreen,
        eventCategory = "Retail Asst. Barcode Scan Failed",
        eventTrigger = "retail_ass_box_scan_failed",
        extraParameters = mapOf(
                AnalyticsParameter.PRODUCT_BOX_CODE_FAILED_REASON.parameterName to valueOrNotAvailable(message),
                AnalyticsParameter.RETAIL_ASS_BOX_SCAN_FAILED_URN.parameterName to valueOrNotAvailable(urn)
        )
)
