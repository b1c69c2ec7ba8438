/*
 * Turns voucher registration events into VoucherAuthState values, and maps the register mode and
 * the Retail Mode flag onto analytics actions. The overridden hooks from
 * BaseVoucherRegisterViewModel each push one state through mutableState. The resolve methods read
 * voucherRegisterMode, so setVoucherRegisterMode must run before they do for manual entry to be
 * reported as manual. collectStates adds a user observer to the given scope, which switches
 * between Submitting and Idle.
 */
package com.norvino.beneficiary.booking.register.auth

import android.app.Application
import api.errors.BaseError
import app.analytics.AnalyticsAction
import app.di2.PriceBounds
import app.user.ObserveUserUseCase
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucherregister.BaseVoucherRegisterViewModel

/**
 * ViewModel for the user authentication step of voucher registration.
 *
 * It observes the current user to update the [VoucherAuthState], and picks the
 * analytics actions from the voucher register mode and whether the app is in "Retail Mode".
 */
class VoucherAuthUserViewModel(
    application: Application,
    dispatcherProvider: PriceBounds,
    private val observeCurrentUserUseCase: ObserveUserUseCase,
) : BaseVoucherRegisterViewModel<VoucherAuthState>(application, dispatcherProvider) {

    /**
     * Starts as AUTOMATIC, so scan actions are reported until setVoucherRegisterMode(MANUAL) is
     * called.
     */
    private var voucherRegisterMode = VoucherRegisterModeLegacy.AUTOMATIC

    /**
     * The when has no else and must cover every mode to compile. For example, MANUAL in Retail
     * Mode gives RETAIL_ASS_MANUAL_BOX_ENTRY_FAILED, and AUTOMATIC outside it gives
     * BARCODE_SCAN_FAILED.
     */
    override fun resolveFailedAction(isInRetailMode: Boolean): AnalyticsAction =
        when (voucherRegisterMode) {
            VoucherRegisterModeLegacy.AUTOMATIC -> {
                if (isInRetailMode) AnalyticsAction.RETAIL_ASS_BOX_SCAN_FAILED
                else AnalyticsAction.BARCODE_SCAN_FAILED
            }

            VoucherRegisterModeLegacy.MANUAL -> {
                if (isInRetailMode) AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_FAILED
                else AnalyticsAction.CODE_ENTRY_FAILED
            }
        }

    /**
     * This is the success counterpart of resolveFailedAction and uses the same mode and Retail
     * Mode table.
     */
    override fun resolveEntryMethod(isInRetailMode: Boolean): AnalyticsAction =
        when (voucherRegisterMode) {
            VoucherRegisterModeLegacy.AUTOMATIC -> {
                if (isInRetailMode) AnalyticsAction.RETAIL_ASS_BOX_SCAN_SUCCESS
                else AnalyticsAction.BARCODE_SCAN_COMPLETED
            }

            VoucherRegisterModeLegacy.MANUAL -> {
                if (isInRetailMode) AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_SUCCESS
                else AnalyticsAction.CODE_ENTRY_COMPLETED
            }
        }

    override fun showError(error: BaseError) {
        mutableState.updateState(VoucherAuthState.OnError(error))
    }

    override fun showLoading() {
        mutableState.updateState(VoucherAuthState.Loading)
    }

    override fun hideLoading() {
        // Ending loading moves to Dismissed rather than back to Idle.
        mutableState.updateState(VoucherAuthState.Dismissed)
    }

    override fun onRegistrationSuccess(voucherDetails: VoucherDetailsAuthenticationLegacy) {
        mutableState.updateState(
            VoucherAuthState.OnVoucherRegistered(
                voucherDetails = voucherDetails
            )
        )
    }

    fun setVoucherRegisterMode(mode: VoucherRegisterModeLegacy) {
        voucherRegisterMode = mode
    }

    /**
     * Starts the collectors of [BaseVoucherRegisterViewModel], then observes the current user.
     */
    override suspend fun collectStates(scope: CoroutineScope) {
        // The base collectors are started first, then the user observer is added to the same
        // scope.
        super.collectStates(scope)
        // Each user emission replaces the state: a non-null user gives Submitting and null gives
        // Idle. The Job from launchIn is not kept, so collection stops only when the scope is
        // cancelled.
        observeCurrentUserUseCase.run()
            .onEach {
                val newState =
                    if (it != null) VoucherAuthState.Submitting
                    else VoucherAuthState.Idle
                mutableState.updateState(newState)
            }.launchIn(scope)
    }
}
