/*
 * Argument-free navigation hook; the implementation decides which screen comes next.
 */
package routing

/**
 * Called by ManualRegisterFragment and ConfirmationFragment once the voucher is registered.
 */
interface RegisteredVoucherNavigator {
    fun navigate()
}
