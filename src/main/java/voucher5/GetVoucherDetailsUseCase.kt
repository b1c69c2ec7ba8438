package voucher5

/**
 * Wraps an AttestationViewModel, which exposes getVoucherDetails by code.
 */
class GetVoucherDetailsUseCase(
    private val service: AttestationViewModel,
)
