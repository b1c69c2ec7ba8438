/*
 * Single argument-free show method, invoked by the caller at that step.
 */
package registermessages

/**
 * Shows the voucher register validation message once a voucher is retrieved (AutomaticRegisterFragment).
 */
interface ValidationMessage {
    fun show()
}
