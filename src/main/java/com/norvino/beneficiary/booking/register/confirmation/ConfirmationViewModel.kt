/*
 * Turns the register-flow callbacks of BaseVoucherRegisterViewModel into ConfirmationEvent values
 * written to mutableState, so the screen observes one state stream. Loading start and end map to
 * OnRetry and OnCancel. Network changes, authentication and registration results, and errors each
 * map to their own event. A stored register mode, set through setRegisterMode, selects which
 * analytics actions are reported for success and failure. validateConfirmationCode also emits
 * whether a typed code may be processed.
 */
package com.norvino.beneficiary.booking.register.confirmation

import app.analytics.AnalyticsAction
import android.app.Application
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import app.di2.PriceBounds
import api.errors.BaseError
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherProductLegacy
import voucherregister.BaseVoucherRegisterViewModel

class ConfirmationViewModel(
    application: Application,
    dispatcherProvider: PriceBounds
) : BaseVoucherRegisterViewModel<ConfirmationEvent>(application, dispatcherProvider) {

    /**
     * This defaults to AUTOMATIC, so without an earlier setRegisterMode call both resolvers return
     * the scan actions.
     */
    private var registerMode: VoucherRegisterModeLegacy = VoucherRegisterModeLegacy.AUTOMATIC

    override fun showError(
        error: BaseError
    ) {
        mutableState.updateState(ConfirmationEvent.OnError(error))
    }

    override fun showLoading() {
        // Observers must treat OnRetry as the loading-started signal, because that is what it
        // means here.
        mutableState.updateState(ConfirmationEvent.OnRetry)
    }

    override fun hideLoading() {
        // Loading end is reported as OnCancel, the counterpart of OnRetry above.
        mutableState.updateState(ConfirmationEvent.OnCancel)
    }

    override fun onStateChanged(
        hasConnection: Boolean
    ) {
        mutableState.updateState(ConfirmationEvent.OnNetworkStateChanged(hasConnection))
    }

    override fun onAuthenticationRequired(
        voucherDetails: VoucherDetailsAuthenticationLegacy,
        product: VoucherProductLegacy
    ) {
        // Only the voucher details reach the event; the product argument is dropped.
        mutableState.updateState(ConfirmationEvent.OnVoucherAuthenticated(voucherDetails))
    }

    override fun onRegistrationSuccess(
        voucherDetails: VoucherDetailsAuthenticationLegacy
    ) {
        mutableState.updateState(ConfirmationEvent.OnVoucherRegistered(voucherDetails))
    }

    /**
     * Picks the success action from two flags. MANUAL with retail gives
     * RETAIL_ASS_MANUAL_BOX_ENTRY_SUCCESS, and MANUAL without retail gives CODE_ENTRY_COMPLETED.
     * Any other mode falls through to the scan actions, for example AUTOMATIC without retail gives
     * BARCODE_SCAN_COMPLETED.
     */
    override fun resolveEntryMethod(
        isInRetailMode: Boolean
    ): AnalyticsAction = when {
        registerMode == VoucherRegisterModeLegacy.MANUAL -> {
            when {
                isInRetailMode -> AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_SUCCESS
                else -> AnalyticsAction.CODE_ENTRY_COMPLETED
            }
        }
        else -> {
            when {
                isInRetailMode -> AnalyticsAction.RETAIL_ASS_BOX_SCAN_SUCCESS
                else -> AnalyticsAction.BARCODE_SCAN_COMPLETED
            }
        }
    }

    override fun resolveFailedAction(
        isInRetailMode: Boolean
    ): AnalyticsAction = when {
        // Mirrors resolveEntryMethod so each success action has a matching failure action for
        // the same mode and retail flag.
        registerMode == VoucherRegisterModeLegacy.MANUAL -> {
            when {
                isInRetailMode -> AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_FAILED
                else -> AnalyticsAction.CODE_ENTRY_FAILED
            }
        }
        else -> {
            when {
                isInRetailMode -> AnalyticsAction.RETAIL_ASS_BOX_SCAN_FAILED
                else -> AnalyticsAction.BARCODE_SCAN_FAILED
            }
        }
    }

    fun validateConfirmationCode(confirmationCode: String) {

        // Processing is allowed only for exactly three characters; "12" or "1234" gives false.
        val canProcess = confirmationCode.length == 3

        // The result is emitted on each call, so the screen can enable or disable its confirm
        // action as the user types.
        mutableState.updateState(ConfirmationEvent.OnCanProcessConfirmationVoucher(canProcess))
    }

    /**
     * Call this before either resolver runs, otherwise manual entries are reported as scans.
     */
    fun setRegisterMode(
        mode: VoucherRegisterModeLegacy
    ) {
        this.registerMode = mode
    }
}
