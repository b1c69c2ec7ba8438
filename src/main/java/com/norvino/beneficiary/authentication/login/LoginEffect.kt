/*
 * A closed set of one-off login effects, where only OnPasswordLostClicked carries data: the URL to
 * open.
 */
package com.norvino.beneficiary.authentication.login

sealed class LoginEffect {
    object BackEffect : LoginEffect()
    object SignupEffect : LoginEffect()
    object CloseEffect : LoginEffect()
    object RetailModeEffect : LoginEffect()

    data class OnPasswordLostClicked(val url: String) : LoginEffect()
}
