/*
 * Reads the selected voucher from the repository. When none is selected, it logs a non-fatal app
 * error and returns null instead of failing. GetSelectedVoucherUseCase does the same lookup but
 * throws in that case.
 */
package app.vouchers

import app.voucher3.Voucher
import callback.LogNonFatal
import api.errors.DetailedError

class GetSelectedVoucherOrNullUseCase(
    private val vouchersRepository: VouchersRepository,
    private val nonFatalUseCase: LogNonFatal,
) {
    suspend operator fun invoke(): Voucher? {
        val selectedVoucher = vouchersRepository.getSelectedVoucher()

        if (selectedVoucher == null) {
            nonFatalUseCase(
                DetailedError(
                    DetailedError.ErrorType.APP,
                    null,
                    "No Voucher Selected",
                    null,
                    "No Voucher Selected",
                ),
            )
            return null
        }

        return selectedVoucher
    }
}
