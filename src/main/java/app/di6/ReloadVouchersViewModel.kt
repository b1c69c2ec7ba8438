/*
 * Lets the UI switch the reload-vouchers flag on through the injected toggle use case.
 */
package app.di6

import androidx.lifecycle.ViewModel
import app.voucher.usecases.ToggleVoucherUseCase

class ReloadVouchersViewModel(
    private val updateReloadVouchersFlag: ToggleVoucherUseCase
) : ViewModel() {

    fun enableUpdateReloadVouchers() {
        updateReloadVouchersFlag.setEnabled(true)
    }

}
