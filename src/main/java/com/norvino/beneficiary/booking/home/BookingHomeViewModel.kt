/*
 * Publishes the authentication state: Loading at once, then a result that is authenticated exactly
 * when the use case returns a user.
 */
package com.norvino.beneficiary.booking.home

import androidx.lifecycle.viewModelScope
import app.user.UserLegacy
import kotlinx.coroutines.launch
import state.StateHolder

class BookingHomeViewModel(val getCurrentUserUseCase: suspend () -> UserLegacy?) : StateHolder<AuthState>() {

    fun getUserAuthenticationStatus() {
        // Set synchronously, before the lookup coroutine starts.
        mutableState.value = AuthState.Loading

        viewModelScope.launch {
            val user = getCurrentUserUseCase()

            mutableState.value = AuthState.AuthenticationResult(user != null)
        }
    }
}
