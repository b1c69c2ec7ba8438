package com.norvino.beneficiary.booking.register.automatic

import android.app.Application
import androidx.lifecycle.viewModelScope
import api.errors.BaseError
import app.analytics.AnalyticsAction
import app.di2.PriceBounds
import app.voucher.usecases.DeleteVoucherUseCase
import kotlinx.coroutines.launch
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherLegacy
import voucher.model.VoucherProductLegacy
import voucherregister.BaseVoucherRegisterViewModel

/**
 * ViewModel responsible for handling the automatic (scanned) voucher registration flow.
 *
 * It picks the analytics actions depending on whether the application is running
 * in normal mode or "Retail Mode". In Retail Mode, a fetched voucher is stored as
 * selected and its details are shown; otherwise the fetched voucher product is emitted.
 */
class AutomaticRegisterViewModel(
    application: Application,
    dispatcherProvider: PriceBounds,
    private val setVoucherSelectedVoucherUseCase: DeleteVoucherUseCase
) : BaseVoucherRegisterViewModel<AutomaticRegisterAction>(application, dispatcherProvider) {

    /**
     * The automatic flow is always a scan, so only Retail Mode changes the reported failure.
     */
    override fun resolveFailedAction(isInRetailMode: Boolean): AnalyticsAction {
        return if (isInRetailMode) AnalyticsAction.RETAIL_ASS_BOX_SCAN_FAILED
        else AnalyticsAction.BARCODE_SCAN_FAILED
    }

    /**
     * Same mapping as resolveFailedAction, for the success case.
     */
    override fun resolveEntryMethod(isInRetailMode: Boolean): AnalyticsAction {
        return if (isInRetailMode) AnalyticsAction.RETAIL_ASS_BOX_SCAN_SUCCESS
        else AnalyticsAction.BARCODE_SCAN_COMPLETED
    }

    /**
     * Forwards the base class's submit-enabled flag so the view can enable or disable processing.
     */
    override fun onSubmitEnabledChanged(canProcess: Boolean) {
        mutableState.updateState(AutomaticRegisterAction.OnCanProcessVoucherCode(canProcess))
    }

    override fun showError(error: BaseError) {
        mutableState.updateState(AutomaticRegisterAction.OnError(error))
    }

    /**
     * Loading is reported with OnRetryRegistration; a view that renders this action as a spinner
     * depends on that pairing.
     */
    override fun showLoading() {
        mutableState.updateState(AutomaticRegisterAction.OnRetryRegistration)
    }

    /**
     * Loading ends with OnRegistrationCancelled, so this action also appears after every completed
     * request, not just after a cancellation.
     */
    override fun hideLoading() {
        mutableState.updateState(AutomaticRegisterAction.OnRegistrationCancelled)
    }

    /**
     * Emits both the details and the product so the view can continue to authentication without
     * fetching again.
     */
    override fun onAuthenticationRequired(
        voucherDetails: VoucherDetailsAuthenticationLegacy,
        product: VoucherProductLegacy
    ) {
        mutableState.updateState(
            AutomaticRegisterAction.OnVoucherAuthenticated(
                voucherDetails = voucherDetails,
                product = product
            )
        )
    }

    override fun onRegistrationSuccess(voucherDetails: VoucherDetailsAuthenticationLegacy) {
        mutableState.updateState(
            AutomaticRegisterAction.OnVoucherRegistered(
                voucherDetails = voucherDetails,
            )
        )
    }

    override fun onVoucherFetched(
        isInRetailMode: Boolean,
        voucher: VoucherLegacy,
        voucherProduct: VoucherProductLegacy,
    ) {
        // The Retail Mode branch runs the use case and picks the navigation action; the other
        // branch only emits the product.
        val action = if (isInRetailMode) {
            /**
             * Store the voucher as selected (Retail Mode flow).
             */
            viewModelScope.launch {
                // Launched without waiting, so the navigation action below can be emitted before
                // this call finishes; its errors are not turned into an OnError state here.
                setVoucherSelectedVoucherUseCase.deleteVoucher(
                    voucherId = voucher.code,
                )
            }

            /**
             * Retail Mode behavior: show the voucher details.
             */
            AutomaticRegisterAction.GoToVoucherDetailsOnRetailMode(voucher)
        } else {
            /** Normal flow: emit the fetched voucher product. */
            AutomaticRegisterAction.OnVoucherRetrieved(voucherProduct)
        }
        // Exactly one action is emitted per fetched voucher, whichever mode is active.
        mutableState.updateState(action)
    }
}
