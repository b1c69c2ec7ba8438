/*
 * Single navigate method; its mode argument selects which register screen opens.
 */
package routing

import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy

/**
 * Navigates to the voucher register screen of the given mode (ManualRegisterFragment).
 */
interface RegisterModeNavigator {
    fun navigate(mode: VoucherRegisterModeLegacy)
}
