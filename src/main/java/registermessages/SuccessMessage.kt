/*
 * One-method contract; the caller invokes showSuccess and the implementation presents it.
 */
package registermessages

/**
 * Shows the voucher register success message once the voucher is registered (VoucherAuthUserFragment).
 */
interface SuccessMessage {
    fun showSuccess()
}
