/*
 * Sealed set of events the confirmation view model writes into its state. Because the set is
 * sealed, a `when` over it can cover every case without an `else` branch.
 */
package com.norvino.beneficiary.booking.register.confirmation

import app.di2.Marker
import api.errors.BaseError
import voucher.model.VoucherDetailsAuthenticationLegacy

sealed class ConfirmationEvent : Marker {

    /**
     * The view model emits this when loading starts, not only on a retry.
     */
    object OnRetry : ConfirmationEvent()

    /**
     * The view model emits this when loading ends.
     */
    object OnCancel : ConfirmationEvent()

    data class OnNetworkStateChanged(
        val hasConnection: Boolean
    ) : ConfirmationEvent()

    data class OnVoucherAuthenticated(
        val voucherDetails: VoucherDetailsAuthenticationLegacy
    ) : ConfirmationEvent()

    data class OnVoucherRegistered(
        val voucherDetails: VoucherDetailsAuthenticationLegacy
    ) : ConfirmationEvent()

    data class OnError(
        val error: BaseError
    ) : ConfirmationEvent()

    data class OnCanProcessConfirmationVoucher(
        val canProcess: Boolean
    ) : ConfirmationEvent()
}
