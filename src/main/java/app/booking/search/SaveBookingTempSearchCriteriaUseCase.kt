/*
 * Looks up the selected voucher and its product id and redeems that voucher for that product. If
 * either value is missing, the call returns silently without contacting the repository.
 */
package app.booking.search

import app.vouchers.VouchersRepository
import voucher2.VoucherRepository

class SaveBookingTempSearchCriteriaUseCase(
    private val bookingSearchRepository: VoucherRepository,
    private val vouchersRepository: VouchersRepository,
) {
    suspend operator fun invoke() {
        val voucher = vouchersRepository.getSelectedVoucher() ?: return
        val productId = voucher.product?.id ?: return

        bookingSearchRepository.redeemVoucher(voucherId = voucher.code, productId = productId)
    }
}
