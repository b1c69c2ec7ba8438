/*
 * Passes a voucher id to the repository's selectVoucher call as a suspend operation.
 */
package app.voucher.usecases

import app.vouchers.VouchersRepository

class DeleteVoucherUseCase(
    private val vouchersRepository: VouchersRepository
) {

    suspend fun deleteVoucher(voucherId: String) {
        vouchersRepository.selectVoucher(voucherId)
    }
}
