/*
 * Fetches the product tied to a voucher code from the voucher service and returns the service
 * result as is, writing a verbose log with the code and the reason on error.
 */
package app.voucher2

import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy
import app.util.AppLogger
import app.util.ResultState
import voucher.model.VoucherProductLegacy

class GetProductDetailsByVoucherUseCase(
    private val service: VouchersServiceLegacy,
    private val logger: AppLogger
) {
    suspend fun execute(code: String): ResultState<VoucherProductLegacy> {
        val result = service.getProductDetailsByVoucher(code)

        // A success passes through without logging.
        if (result is ResultState.Error) {
            val eventParams = "code=($code), reason=(${result.reason})"
            logger.logVerbose(TAG, "Error when requesting with $eventParams")
        }

        return result
    }

    private companion object {
        const val TAG = "GetProductDetailsByVoucherUseCase"
    }
}
