/*
 * Triggers a repository voucher refresh and returns its ResultState<Unit> unchanged.
 */
package app.vouchers

class SyncVouchersUseCase(
    private val vouchersRepository: VouchersRepository
) {
    suspend operator fun invoke() = vouchersRepository.refreshVouchers()
}
