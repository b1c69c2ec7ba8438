/*
 * Declares suspending voucher operations that each return a ResultState: lookup by language,
 * country and code, product details, and confirmation or a Boolean check with a confirmation code.
 */
package voucher5

import app.util.ResultState
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherLegacy
import voucher.model.VoucherProductLegacy

interface AttestationViewModel {

    suspend fun getVoucher(
        language: String,
        country: String,
        voucherCode: String,
    ): ResultState<VoucherLegacy>

    suspend fun getVoucherDetails(code: String): ResultState<VoucherProductLegacy>

    suspend fun confirm(
        code: String,
        confirmationCode: String,
    ): ResultState<VoucherDetailsAuthenticationLegacy>

    suspend fun checkVoucher(code: String, confirmationCode: String): ResultState<Boolean>
}
