package app.vouchers

class ResetVouchersUseCase(
    private val vouchersRepository: VouchersRepository
) {
    /**
     * Clears the selection and the stored vouchers.
     */
    suspend operator fun invoke() = vouchersRepository.clearSelection()
}
