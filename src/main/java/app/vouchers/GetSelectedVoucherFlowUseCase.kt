/*
 * Returns the repository's selected-voucher flow after calling fetchSelectedVoucher when the
 * flow's current value is non-null. With no selection, nothing is fetched.
 */
package app.vouchers

import app.voucher3.Voucher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class GetSelectedVoucherFlowUseCase(
    private val vouchersRepository: VouchersRepository
) {
    suspend operator fun invoke(): Flow<Voucher?> {
        val selectedFlowVoucher = vouchersRepository.getSelectedVoucherFlow().first()
        selectedFlowVoucher?.let {
            // Still need to refresh the selected voucher
            vouchersRepository.fetchSelectedVoucher()
        }

        return vouchersRepository.getSelectedVoucherFlow()
    }
}
