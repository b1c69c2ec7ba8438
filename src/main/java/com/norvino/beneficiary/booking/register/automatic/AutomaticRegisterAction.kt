package com.norvino.beneficiary.booking.register.automatic

import api.errors.BaseError
import app.di2.Marker
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherLegacy
import voucher.model.VoucherProductLegacy

/**
 * Actions emitted by [AutomaticRegisterViewModel] during the automatic voucher registration flow.
 */
sealed class AutomaticRegisterAction : Marker {
    /**
     * Whether the current voucher code can be processed.
     */
    data class OnCanProcessVoucherCode(val canProcess: Boolean) : AutomaticRegisterAction()

    /**
     * Indicates an error during the automatic registration flow.
     */
    data class OnError(val error: BaseError) : AutomaticRegisterAction()

    /**
     * Emitted by showLoading in AutomaticRegisterViewModel, so observers treat it as the loading
     * signal.
     */
    object OnRetryRegistration : AutomaticRegisterAction()

    /**
     * Emitted by hideLoading in AutomaticRegisterViewModel, so observers treat it as the end of
     * loading.
     */
    object OnRegistrationCancelled : AutomaticRegisterAction()

    /**
     * Carries the authenticated voucher details and their product.
     */
    data class OnVoucherAuthenticated(
        val voucherDetails: VoucherDetailsAuthenticationLegacy,
        val product: VoucherProductLegacy
    ) : AutomaticRegisterAction()

    /**
     * Triggered when a voucher has been registered.
     */
    data class OnVoucherRegistered(
        val voucherDetails: VoucherDetailsAuthenticationLegacy,
    ) : AutomaticRegisterAction()

    /**
     * Emitted outside Retail Mode when the voucher product has been fetched.
     */
    data class OnVoucherRetrieved(
        val voucherProduct: VoucherProductLegacy
    ) : AutomaticRegisterAction()

    /**
     * Navigates to the voucher details in Retail Mode.
     */
    data class GoToVoucherDetailsOnRetailMode(
        val voucher: VoucherLegacy
    ) : AutomaticRegisterAction()
}
