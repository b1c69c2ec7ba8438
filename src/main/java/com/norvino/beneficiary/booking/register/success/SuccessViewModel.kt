/*
 * Turns registered voucher details into the SuccessState the fragment renders, starting from
 * Loaded. It sets the reload-vouchers flag through ToggleVoucherUseCase whenever the fragment
 * leaves the screen.
 */
package com.norvino.beneficiary.booking.register.success

import android.app.Application
import app.di2.PriceBounds
import app.voucher.usecases.ToggleVoucherUseCase
import app.core.StateViewModel
import voucher.model.VoucherDetailsAuthenticationLegacy

class SuccessViewModel(
    application: Application,
    dispatcherProvider: PriceBounds,
    private val updateReloadVouchersFlag: ToggleVoucherUseCase,
) : StateViewModel<SuccessState>(
    application = application,
    dispatcherProvider = dispatcherProvider,
    stateInitialValue = SuccessState.Loaded,
) {

    /**
     * With no bundle the state is SingleVoucher. With a bundle it is BundleVoucher only if there
     * is a product and at least one voucher has a product, otherwise Closed. For example, three
     * vouchers with null products map to an empty list and give Closed.
     */
    fun updateVoucherDetails(voucherDetails: VoucherDetailsAuthenticationLegacy, isNewAccount: Boolean) {
        if (voucherDetails.bundle == null) {
            mutableState.updateState(SuccessState.SingleVoucher)
        } else {
            val bundleProduct = voucherDetails.bundle?.product
            val listOfProducts = voucherDetails.bundle?.vouchers?.mapNotNull {
                it.product
            }
            mutableState.updateState(
                if (bundleProduct != null && listOfProducts != null && listOfProducts.isNotEmpty()) {
                    SuccessState.BundleVoucher(bundleProduct, listOfProducts, isNewAccount)
                } else {
                    SuccessState.Closed
                },
            )
        }
    }

    /**
     * This only ever sets the flag to true; nothing here clears it.
     */
    fun requestReload() {
        updateReloadVouchersFlag.setEnabled(true)
    }
}
