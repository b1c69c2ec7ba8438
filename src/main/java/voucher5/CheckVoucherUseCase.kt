package voucher5

import app.di2.SuspendableAction

/**
 * SuspendableAction yielding a Boolean, backed by an AttestationViewModel.
 */
class CheckVoucherUseCase(
    private val service: AttestationViewModel,
) : SuspendableAction<Boolean>
