/*
 * Callback with one argument-free show method; the caller decides when it fires.
 */
package registermessages

/**
 * Shows the voucher register message that follows an authenticated voucher (AutomaticRegisterFragment).
 */
interface EmptyMessage {
    fun show()
}
