/*
 * One-method hook; navigate takes nothing, and the caller only signals the moment.
 */
package routing

/**
 * Called by ManualRegisterFragment once the typed voucher is authenticated.
 */
interface VoucherRegisterSource {
    fun navigate()
}
