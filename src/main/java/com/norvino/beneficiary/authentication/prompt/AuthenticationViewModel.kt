/*
 * Each call checks once whether a user is signed in and emits LoginSuccess only when the user is
 * non-null. The state stays Unit throughout.
 */
package com.norvino.beneficiary.authentication.prompt

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import state.StateViewModel
import app.user.ObserveUserUseCase

class AuthenticationViewModel(
    private val getCurrentUserUseCase: ObserveUserUseCase
) : StateViewModel<Unit, AuthenticationEvent> (
    initialState = Unit
) {
    fun loadCurrentUser() {
        viewModelScope.launch {
            // first() stops observing after one value, so later sign-ins need another call.
            val user = getCurrentUserUseCase.run().first()
            user?.let {
                mutableEvents.emit(AuthenticationEvent.LoginSuccess)
            }
        }
    }
}
