package voucher5

import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy

/**
 * Wraps a VouchersServiceLegacy, whose authenticateVoucher takes a code and confirmation code.
 */
class ConfirmVoucherUseCase(
    private val service: VouchersServiceLegacy
)
