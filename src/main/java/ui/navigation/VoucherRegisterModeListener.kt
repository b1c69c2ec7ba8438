package ui.navigation

import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy

/**
 * A listener interface for observing changes in the voucher registration process.
 */
interface VoucherRegisterModeListener {

    /**
     * Called when a mode for voucher registration is selected.
     * @param mode The [VoucherRegisterModeLegacy] that was selected.
     */
    fun onVoucherModeSelected(mode: VoucherRegisterModeLegacy)
}
