/*
 * Single-method contract; callers trigger show and implementations decide the presentation.
 */
package registermessages

/**
 * Shows the voucher register camera error message (AutomaticRegisterFragment: camera unavailable, no camera, manual button).
 */
interface CameraErrorMessage {
    fun show()
}
