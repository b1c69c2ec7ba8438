/*
 * Lists the states of the success screen: Loaded waits for voucher details, BundleVoucher carries
 * the bundle data, and SingleVoucher and Closed carry nothing.
 */
package com.norvino.beneficiary.booking.register.success

import app.di2.Marker
import voucher.model.VoucherProductLegacy

sealed class SuccessState : Marker {
    object Loaded : SuccessState()
    data class BundleVoucher(
        val bundleProduct: VoucherProductLegacy,
        val listOfProducts: List<VoucherProductLegacy>,
        val isNewAccount: Boolean,
    ) : SuccessState()
    object SingleVoucher : SuccessState()
    object Closed : SuccessState()
}
