/*
 * Groups the voucher tracking events and picks one from an AnalyticsAction. Each nested data class
 * hands TrackingEvent a fixed category, trigger and default screen, plus a parameter map whose
 * values go through valueOrNotAvailable. Callers use create or createWithoutCompletion, which map
 * an action to its event, build the retail events from app.analytics2, and fall back to a bare
 * TrackingEvent for any other action.
 */
package app.tracking.events2

import app.analytics.AnalyticsAction
import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.analytics2.RetailAssBoxScanFailed
import app.analytics2.RetailAssBoxScanSuccess
import app.analytics2.RetailAssManualBoxEntryFailed
import app.analytics2.RetailAssManualBoxEntrySuccess
import app.tracking3.TrackingEvent

/**
 * Being abstract with no members of its own, it only scopes the nested events, which extend
 * TrackingEvent rather than VoucherEvent.
 */
abstract class VoucherEvent {

    /**
     * Scan success event that defaults to the automatic input screen and reports both the voucher
     * code and the product id.
     */
    data class BarCodeScanCompleted(
        val voucherCode: String?,
        val productId: String?,
        val trackingScreen: AnalyticsScreen = AnalyticsScreen.VOUCHER_AUTO_INPUT
    ) : TrackingEvent(
        trackingScreen = trackingScreen,
        eventCategory = "Barcode Scan Completed",
        eventTrigger = "barcode_scan_completed",
        extraParameters = mapOf(
            AnalyticsParameter.PRODUCT_BOX_CODE.parameterName to valueOrNotAvailable(voucherCode),
            AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
        )
    )

    /**
     * The parameter map holds only the failure reason, while voucherCode is kept as a data class
     * property.
     */
    data class BarCodeScanFailed(
        val voucherCode: String?,
        val message: String?,
        val trackingScreen: AnalyticsScreen = AnalyticsScreen.VOUCHER_AUTO_INPUT
    ) : TrackingEvent(
        trackingScreen = trackingScreen,
        eventCategory = "Barcode Scan Failed",
        eventTrigger = "barcode_scan_failed",
        extraParameters = mapOf(
            AnalyticsParameter.PRODUCT_BOX_CODE_FAILED_REASON.parameterName to valueOrNotAvailable(message)
        )
    )

    /**
     * Manual entry counterpart of BarCodeScanCompleted, defaulting to the manual input screen.
     */
    data class CodeEntryCompleted(
        val voucherCode: String?,
        val productId: String?,
        val trackingScreen: AnalyticsScreen = AnalyticsScreen.VOUCHER_MANUAL_INPUT
    ) : TrackingEvent(
        trackingScreen = trackingScreen,
        eventCategory = "Code Entry Completed",
        eventTrigger = "code_entry_completed",
        extraParameters = mapOf(
            AnalyticsParameter.PRODUCT_BOX_CODE.parameterName to valueOrNotAvailable(voucherCode),
            AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
        )
    )

    /**
     * Unlike BarCodeScanFailed, the reason is prefixed, so a message m is sent as "Reason: "
     * followed by valueOrNotAvailable(m).
     */
    data class CodeEntryFailed(
        val voucherCode: String?,
        val message: String?,
        val trackingScreen: AnalyticsScreen = AnalyticsScreen.VOUCHER_MANUAL_INPUT
    ) : TrackingEvent(
        trackingScreen = trackingScreen,
        eventCategory = "Code Entry Failed",
        eventTrigger = "code_entry_failed",
        extraParameters = mapOf(
            AnalyticsParameter.PRODUCT_BOX_CODE_FAILED_REASON.parameterName to "Reason: ${valueOrNotAvailable(message)}"
        )
    )

    companion object {

        // Only voucherCode and action are required, and arguments the chosen event does not take
        // are dropped, so for CODE_ENTRY_FAILED the productId and urn are ignored.
        fun create(
            productId: String? = null,
            voucherCode: String,
            message: String? = null,
            urn: String? = null,
            action: AnalyticsAction
        ): TrackingEvent {
            // An action with no branch below reaches else and yields a TrackingEvent with a null
            // screen and an empty category and trigger, rather than throwing.
            return when (action) {
                AnalyticsAction.BARCODE_SCAN_COMPLETED -> BarCodeScanCompleted(
                    voucherCode, productId
                )
                AnalyticsAction.BARCODE_SCAN_FAILED -> BarCodeScanFailed(voucherCode, message)
                AnalyticsAction.CODE_ENTRY_COMPLETED -> CodeEntryCompleted(voucherCode, productId)
                AnalyticsAction.CODE_ENTRY_FAILED -> CodeEntryFailed(voucherCode, message)
                // The retail constructors take positional arguments in differing orders, with urn
                // before message here and message first for RetailAssBoxScanFailed, so reordering
                // these arguments would swap values without a compile error.
                AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_SUCCESS -> RetailAssManualBoxEntrySuccess(voucherCode, productId, urn)
                AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_FAILED -> RetailAssManualBoxEntryFailed(voucherCode, urn, message)
                AnalyticsAction.RETAIL_ASS_BOX_SCAN_SUCCESS -> RetailAssBoxScanSuccess(
                    voucherCode,
                    productId,
                    urn
                )
                AnalyticsAction.RETAIL_ASS_BOX_SCAN_FAILED -> RetailAssBoxScanFailed(message, urn)
                else -> TrackingEvent(null, "", "")
            }
        }

        // Like create, but the completed barcode and code entry actions yield the empty event
        fun createWithoutCompletion(
            productId: String? = null,
            voucherCode: String,
            message: String? = null,
            urn: String? = null,
            action: AnalyticsAction
        ): TrackingEvent {
            // The retail success actions are still mapped here, so only the two non-retail
            // completed actions lose their event, and any action added to create must also be
            // added here or it falls to else.
            return when (action) {
                AnalyticsAction.BARCODE_SCAN_FAILED -> BarCodeScanFailed(voucherCode, message)
                AnalyticsAction.CODE_ENTRY_FAILED -> CodeEntryFailed(voucherCode, message)
                AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_SUCCESS -> RetailAssManualBoxEntrySuccess(voucherCode, productId, urn)
                AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_FAILED -> RetailAssManualBoxEntryFailed(voucherCode, urn, message)
                AnalyticsAction.RETAIL_ASS_BOX_SCAN_SUCCESS -> RetailAssBoxScanSuccess(
                    voucherCode,
                    productId,
                    urn
                )
                AnalyticsAction.RETAIL_ASS_BOX_SCAN_FAILED -> RetailAssBoxScanFailed(message, urn)
                else -> TrackingEvent(null, "", "")
            }
        }
    }
}
