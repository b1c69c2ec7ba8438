/*
 * Sealed set of login screen states that RetailLoginViewModel emits and RetailLoginActivity
 * renders.
 */
package com.norvino.beneficiary.retail.login

import app.di2.Marker

sealed class LoginState : Marker {
    data class EnableLoginButton(val value: Boolean) : LoginState()
    object SuccessState : LoginState()
    object FailureState : LoginState()
    object LoadingState : LoginState()
}
