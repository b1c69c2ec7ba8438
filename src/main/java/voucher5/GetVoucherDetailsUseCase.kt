package voucher5

import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy

/**
 * Wraps a VouchersServiceLegacy, which exposes getProductDetailsByVoucher by code.
 */
class GetVoucherDetailsUseCase(
    private val service: VouchersServiceLegacy,
)
