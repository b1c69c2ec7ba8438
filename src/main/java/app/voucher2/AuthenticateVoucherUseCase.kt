/*
 * Authenticates a voucher code against its confirmation code through the voucher service and
 * returns the service result unchanged, writing a verbose log line with the code and the error
 * reason when the call fails.
 */
package app.voucher2

import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy
import app.util.AppLogger
import app.util.ResultState
import voucher.model.VoucherDetailsAuthenticationLegacy

class AuthenticateVoucherUseCase(
    private val service: VouchersServiceLegacy,
    private val logger: AppLogger
) {
    suspend fun execute(
        code: String,
        confirmationCode: String
    ): ResultState<VoucherDetailsAuthenticationLegacy> {
        val result = service.authenticateVoucher(code, confirmationCode)

        // Only failures are logged; a success is returned without logging.
        if (result is ResultState.Error) {
            val eventParams = "code=($code), reason=(${result.reason})"
            logger.logVerbose(TAG, "Error when requesting with $eventParams")
        }

        return result
    }

    private companion object {
        const val TAG = "AuthenticateVoucherUseCase"
    }
}
