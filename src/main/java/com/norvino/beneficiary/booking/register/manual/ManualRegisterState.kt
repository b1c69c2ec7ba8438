/*
 * Defines the closed set of states for manual voucher-code registration. A `when` over them can be
 * exhaustive, and each case carries only the data that its screen update needs.
 */
package com.norvino.beneficiary.booking.register.manual

import api.errors.BaseError
import app.di2.Marker
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherLegacy
import voucher.model.VoucherProductLegacy

internal sealed class ManualRegisterState : Marker {
    /**
     * Signals whether the entered code can be submitted yet.
     */
    data class OnCanProcessVoucherCode(val canProcess: Boolean) : ManualRegisterState()
    data class OnError(val error: BaseError) : ManualRegisterState()
    /**
     * Both the authentication details and the product are carried, so the receiver needs no
     * further lookup.
     */
    data class OnVoucherAuthenticated(
        val voucherDetails: VoucherDetailsAuthenticationLegacy,
        val product: VoucherProductLegacy
    ) : ManualRegisterState()

    data class OnVoucherRegistered(val voucherDetails: VoucherDetailsAuthenticationLegacy) : ManualRegisterState()
    data class OnNetworkStateChanged(val hasConnection: Boolean) : ManualRegisterState()
    data class OnVoucherRetrieved(val product: VoucherProductLegacy) : ManualRegisterState()
    data class GoToVoucherDetailsOnRetailMode(val voucher: VoucherLegacy) : ManualRegisterState()
    /**
     * These two cases carry no data, so each is a single shared instance.
     */
    object OnCancel : ManualRegisterState()
    object OnRetry : ManualRegisterState()
}
