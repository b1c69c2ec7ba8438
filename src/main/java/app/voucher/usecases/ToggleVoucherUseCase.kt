/*
 * Forwards the enabled flag straight to the repository's setLoading call.
 */
package app.voucher.usecases

import app.vouchers.VouchersRepository

class ToggleVoucherUseCase(
    private val vouchersRepository: VouchersRepository
) {

    fun setEnabled(enabled: Boolean) {
        vouchersRepository.setLoading(enabled)
    }
}
