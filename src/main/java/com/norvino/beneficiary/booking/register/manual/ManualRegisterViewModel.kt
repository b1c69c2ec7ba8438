package com.norvino.beneficiary.booking.register.manual

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsAction
import api.errors.BaseError
import app.di2.DispatcherProvider
import app.voucher.usecases.SetVoucherSelectedVoucherUseCase
import kotlinx.coroutines.launch
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherLegacy
import voucher.model.VoucherProductLegacy
import voucherregister.BaseVoucherRegisterViewModel

internal class ManualRegisterViewModel(application: Application, dispatcherProvider: DispatcherProvider,
                                       private val setVoucherSelectedVoucherUseCase: SetVoucherSelectedVoucherUseCase) :
        voucherregister.BaseVoucherRegisterViewModel<ManualRegisterState>(application, dispatcherProvider) {

    /**
     * Retail mode reports manual box entry events; the other path reports code entry events. This
     * must stay in step with resolveEntryMethod.
     */
    override fun resolveFailedEntryMethod(isInRetailMode: Boolean) =
            if (isInRetailMode) AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_FAILED
            else AnalyticsAction.CODE_ENTRY_FAILED

    override fun resolveEntryMethod(isInRetailMode: Boolean) =
            if (isInRetailMode) AnalyticsAction.RETAIL_ASS_MANUAL_BOX_ENTRY_SUCCESS
            else AnalyticsAction.CODE_ENTRY_COMPLETED

    override fun onSubmitEnabledChanged(canProcess: Boolean) =
            updateState(mutableState, ManualRegisterState.OnCanProcessVoucherCode(canProcess))

    override fun showError(error: BaseError) = updateState(mutableState, ManualRegisterState.OnError(error))

    /**
     * Loading is shown through the OnRetry state and hidden through OnCancel, so the screen must
     * read these two states as loading start and end.
     */
    override fun showLoading() = updateState(mutableState, ManualRegisterState.OnRetry)

    override fun hideLoading() = updateState(mutableState, ManualRegisterState.OnCancel)

    override fun onStateChanged(hasConnection: Boolean) =
            updateState(mutableState, ManualRegisterState.OnNetworkStateChanged(hasConnection))

    override fun onAuthenticationRequired(voucherDetails: VoucherDetailsAuthenticationLegacy, product: VoucherProductLegacy) =
            updateState(mutableState, ManualRegisterState.OnVoucherAuthenticated(voucherDetails, product))

    override fun onRegistrationSuccess(voucherDetails: VoucherDetailsAuthenticationLegacy) =
            updateState(mutableState, ManualRegisterState.OnVoucherRegistered(voucherDetails))

    /**
     * Retail mode goes straight to the voucher details; otherwise only the product is passed on.
     * Exactly one state is emitted per fetch.
     */
    override fun onVoucherFetched(isInRetailMode: Boolean, voucher: VoucherLegacy, voucherProduct: VoucherProductLegacy) =
            updateState(mutableState, when {
                isInRetailMode -> {
                    // Store the voucher as the selected one before opening its details
                    viewModelScope.launch { setVoucherSelectedVoucherUseCase.setSelectedVoucher(voucher.code) }
                    ManualRegisterState.GoToVoucherDetailsOnRetailMode(voucher)
                }
                else -> ManualRegisterState.OnVoucherRetrieved(voucherProduct)
            })
}
