/*
 * One-off navigation events that the signup fragment turns into back navigation or closing the
 * screen.
 */
package com.norvino.beneficiary.authentication.signup

sealed class SignupEvent {
    object NavigateBack : SignupEvent()
    object CloseScreen : SignupEvent()
}
