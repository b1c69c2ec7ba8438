/*
 * Returns the repository's hasSelectedVoucher result under the name observeAvailability.
 */
package app.voucher.usecases

import app.vouchers.VouchersRepository

class ObserveVouchersUseCase(private val vouchersRepository: VouchersRepository) {

    fun observeAvailability() = vouchersRepository.hasSelectedVoucher()
}
