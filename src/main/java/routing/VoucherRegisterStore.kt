/*
 * Single argument-free navigate method, fired at that step of the register flow.
 */
package routing

/**
 * Called by ManualRegisterFragment once the typed voucher is retrieved.
 */
interface VoucherRegisterStore {
    fun navigate()
}
