/*
 * Declares suspend calls for the voucher flow, each wrapping its outcome in a ResultState so
 * callers branch on it.
 */
package com.norvino.beneficiary.domain.vouchers

import app.util.ResultState
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherLegacy
import voucher.model.VoucherProductLegacy

/**
 * Voucher registration calls of the legacy beneficiary API: look a code up, authenticate it with its
 * confirmation code and register it to the current user. Each call returns a ResultState instead of
 * throwing.
 */
interface VouchersServiceLegacy {

    /**
     * Checks a voucher code together with its confirmation code.
     */
    suspend fun authenticateVoucher(
        code: String,
        confirmationCode: String
    ): ResultState<VoucherDetailsAuthenticationLegacy>

    /**
     * All three parameters are Strings, so callers must keep the order: language, country, then
     * the voucher code.
     */
    suspend fun getVoucherDetails(
        language: String,
        country: String,
        voucherCode: String
    ): ResultState<VoucherLegacy>

    suspend fun getProductDetailsByVoucher(code: String): ResultState<VoucherProductLegacy>

    suspend fun registerVoucher(code: String, confirmationCode: String): ResultState<Boolean>
}
