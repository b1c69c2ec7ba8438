/*
 * Reads the selected voucher from the repository and requires one. When none is selected, it logs
 * a non-fatal app error, then throws NoVoucherSelectedException.
 */
package app.vouchers

import api.errors.DetailedError
import app.voucher3.Voucher
import callback.LogNonFatal
import com.norvino.beneficiary.domain.errors.NoVoucherSelectedException

class GetSelectedVoucherUseCase(
    private val vouchersRepository: VouchersRepository,
    private val nonFatalUseCase: LogNonFatal,
) {
    suspend operator fun invoke(): Voucher {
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
            // Logging comes first, so the missing selection is recorded even when a caller catches
            // this exception.
            throw NoVoucherSelectedException
        }

        return selectedVoucher
    }
}
