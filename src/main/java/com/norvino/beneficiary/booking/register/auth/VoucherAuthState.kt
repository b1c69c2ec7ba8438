/*
 * Defines each state the voucher authentication screen can render, from idle through submitting
 * and loading to registration, dismissal or an error that carries its cause.
 */
package com.norvino.beneficiary.booking.register.auth

import api.errors.BaseError
import app.di2.Marker
import voucher.model.VoucherDetailsAuthenticationLegacy

sealed class VoucherAuthState : Marker {

    object Idle : VoucherAuthState()

    object Submitting : VoucherAuthState()

    object Loading : VoucherAuthState()

    object Dismissed : VoucherAuthState()

    data class OnVoucherRegistered(val voucherDetails: VoucherDetailsAuthenticationLegacy) : VoucherAuthState()

    data class OnError(val error: BaseError) : VoucherAuthState()
}
