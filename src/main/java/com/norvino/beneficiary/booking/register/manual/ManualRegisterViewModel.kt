/*
 * Turns each result hook of the shared voucher-register base class into exactly one
 * `ManualRegisterState`, pushed through `mutableState.updateState`. The branching in the class is
 * limited to retail mode, which selects analytics actions. When a voucher is fetched, retail mode
 * also chooses the navigation target.
 */
package com.norvino.beneficiary.booking.register.manual

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsAction
import api.errors.BaseError
import app.di2.PriceBounds
import app.voucher.usecases.DeleteVoucherUseCase
import kotlinx.coroutines.launch
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherLegacy
import voucher.model.VoucherProductLegacy
import voucherregister.BaseVoucherRegisterViewModel

internal class ManualRegisterViewModel(application: Application, dispatcherProvider: PriceBounds,
                                       private val setVoucherSelectedVoucherUseCase: DeleteVoucherUseCase) :
        voucherregister.BaseVoucherRegisterViewModel<ManualRegisterState>(application, dispatcherProvider) {

    /**
     * In retail mode the retail manual-box failure action is reported, and otherwise the generic
     * code-entry failure action.
     */
    override fun resolveFailedAction(isInRetailMode: Boolean) =
            if (isInRetailMode) AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_FAILED
            else AnalyticsAction.CODE_ENTRY_FAILED

    /**
     * The success action follows the same retail versus non-retail split as the failure action
     * above.
     */
    override fun resolveEntryMethod(isInRetailMode: Boolean) =
            if (isInRetailMode) AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_SUCCESS
            else AnalyticsAction.CODE_ENTRY_COMPLETED

    override fun onSubmitEnabledChanged(canProcess: Boolean) =
            mutableState.updateState(ManualRegisterState.OnCanProcessVoucherCode(canProcess))

    override fun showError(error: BaseError) = mutableState.updateState(ManualRegisterState.OnError(error))

    /**
     * Loading start is reported as `OnRetry` and loading end below as `OnCancel`, so observers
     * must read those states accordingly.
     */
    override fun showLoading() = mutableState.updateState(ManualRegisterState.OnRetry)

    override fun hideLoading() = mutableState.updateState(ManualRegisterState.OnCancel)

    override fun onStateChanged(hasConnection: Boolean) =
            mutableState.updateState(ManualRegisterState.OnNetworkStateChanged(hasConnection))

    override fun onAuthenticationRequired(voucherDetails: VoucherDetailsAuthenticationLegacy, product: VoucherProductLegacy) =
            mutableState.updateState(ManualRegisterState.OnVoucherAuthenticated(voucherDetails, product))

    override fun onRegistrationSuccess(voucherDetails: VoucherDetailsAuthenticationLegacy) =
            mutableState.updateState(ManualRegisterState.OnVoucherRegistered(voucherDetails))

    /**
     * In retail mode this opens the voucher's details; otherwise it shows only the product.
     */
    override fun onVoucherFetched(isInRetailMode: Boolean, voucher: VoucherLegacy, voucherProduct: VoucherProductLegacy) =
            mutableState.updateState(when {
                isInRetailMode -> {
                    // Store the voucher as the selected one before opening its details
                    viewModelScope.launch { setVoucherSelectedVoucherUseCase.deleteVoucher(voucher.code) }
                    // `launch` returns immediately, so this state is emitted before
                    // `deleteVoucher` has necessarily run. The launched call is cancelled if
                    // `viewModelScope` is cleared first.
                    ManualRegisterState.GoToVoucherDetailsOnRetailMode(voucher)
                }
                else -> ManualRegisterState.OnVoucherRetrieved(voucherProduct)
            })
}
