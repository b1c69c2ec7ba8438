package app.vouchers

class ResetVouchersUseCase(
    private val vouchersRepository: VouchersRepository
) {
    /**
     * Clears only the selection; stored vouchers are left as they are.
     */
    suspend operator fun invoke() = vouchersRepository.clearSelection()
}
