/*
 * One-method navigation hook; the caller only signals when to move on.
 */
package navigation

/**
 * Navigates on to booking once a voucher is registered (register ConfirmationFragment).
 */
interface BookingStore {
    fun navigate()
}
