package voucher5

import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy
import app.di2.SuspendableAction

/**
 * SuspendableAction yielding a Boolean, backed by a VouchersServiceLegacy.
 */
class CheckVoucherUseCase(
    private val service: VouchersServiceLegacy,
) : SuspendableAction<Boolean>
