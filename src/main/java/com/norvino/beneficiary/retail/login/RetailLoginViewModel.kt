/*
 * Checks retailer ids and emits LoginState updates for the activity. Typing only sets the button
 * through a length check, while login first checks that the id is a nonzero whole number of valid
 * length, then emits Loading and the result of the authentication use case.
 */
package com.norvino.beneficiary.retail.login

import android.app.Application

import app.core.CoroutineDispatcherProvider

import retail.AuthenticateRetailerUseCase

import app.core.StateViewModel

class RetailLoginViewModel(
    application: Application,
    dispatcherProvider: CoroutineDispatcherProvider,
    private val authenticateRetailerUseCase: AuthenticateRetailerUseCase
) : StateViewModel<LoginState>(application, dispatcherProvider) {

    private fun isValidRetailer(retailerId: String) = retailerId.isNumericRetailer()


    private fun String.isLengthValid(): Boolean = length in 5..8

    // any parse failure counts as an invalid retailer id
    private fun String.isNumericRetailer(): Boolean = runCatching { toInt() != 0 && this.isLengthValid() }.getOrElse { false }

    fun onRetailerIdChanged(retailerId: String) {
        // Only length is checked here, so "abcde" enables the button, and login then emits
        // FailureState without calling the use case.
        mutableState.updateState(LoginState.EnableLoginButton(value = retailerId.isLengthValid()))
    }

    fun login(retailerId: String) {
        launchSafely {
            if (!isValidRetailer(retailerId)) {
                mutableState.updateState(LoginState.FailureState)
                return@launchSafely
            }

            mutableState.updateState(LoginState.LoadingState)
            val success = authenticateRetailerUseCase.execute(retailerId)
            mutableState.updateState(if (success) LoginState.SuccessState else LoginState.FailureState)
        }
    }

    companion object
}
