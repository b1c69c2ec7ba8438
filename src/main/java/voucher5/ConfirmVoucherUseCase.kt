package voucher5

/**
 * Wraps an AttestationViewModel, whose confirm takes a code and confirmation code.
 */
class ConfirmVoucherUseCase(
    private val service: AttestationViewModel
)
