/*
 * One-method contract that receives the chosen mode as a VoucherRegisterModeLegacy value.
 */
package registermessages

import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy

/**
 * Selects the voucher register mode (automatic scan or manual entry).
 */
interface ModeSelector {
    fun select(mode: VoucherRegisterModeLegacy)
}
