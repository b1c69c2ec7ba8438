/*
 * Drives a login screen by holding form state in a StateFlow and sending one-off effects through a
 * SharedFlow. At construction, the link fields are filled from urlParams(). The email and password
 * handlers trim their input, validate it and enable login only when both validity flags are true.
 * onLoginClicked records an attempt, sets loading, and runs the login use case on the IO
 * dispatcher with the stored email and password. It then either shows the error reason or sets the
 * voucher reload flag and emits a close effect.
 */
package com.norvino.beneficiary.authentication.login

import account.LoginUseCase
import androidx.lifecycle.viewModelScope
import app.di.BaseViewModel
import app.tracking.events.LoginAttemptAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lifecycle.SessionListener
import app.login.ui.LoginState
import app.util.ResultState
import app.voucher.usecases.ToggleVoucherUseCase

/**
 * Login screen view model
 */
internal class LoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val analytics: SessionListener,
    private val updateReloadVouchersFlag: ToggleVoucherUseCase,
) : BaseViewModel<LoginState, LoginEffect>() {

    private val stateFlow = MutableStateFlow(LoginState())
    override val state: StateFlow<LoginState> = stateFlow

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    private val eventFlow = MutableSharedFlow<LoginEffect>()
    override val effects: SharedFlow<LoginEffect> = eventFlow

    init {
        stateFlow.update { loginState ->
            loginState.copy(
                forgotCredential = urlParams().forgotPasswordLink,
                termsLink = urlParams().termsLink,
                privacyLink = urlParams().privacyPolicy,
            )
        }
    }

    fun onPasswordLostClicked() {
        viewModelScope.launch {
            eventFlow.emit(LoginEffect.OnPasswordLostClicked(urlParams().forgotPasswordLink))
        }
    }

    fun onPasswordChanged(password: String) {
        // The trimmed value is both validated and stored, so " secret " is kept as "secret".
        val isValid = validatePassword(value = password.trim())
        // Login is enabled only if this field is valid and the other flag is exactly true, so a
        // null or false flag keeps it disabled.
        stateFlow.update { loginState ->
            loginState.copy(
                password = password.trim(),
                isPasswordValid = isValid,
                isLoginEnabled = isValid && stateFlow.value.isEmailValid == true,
            )
        }
    }

    fun onRetailModeClicked() {
        viewModelScope.launch {
            eventFlow.emit(LoginEffect.RetailModeEffect)
        }
    }

    fun onSignupClicked() {
        viewModelScope.launch {
            eventFlow.emit(LoginEffect.SignupEffect)
        }
    }

    fun onBackClicked() {
        viewModelScope.launch {
            eventFlow.emit(LoginEffect.BackEffect)
        }
    }

    fun onEmailChanged(email: String) {
        val isValid = validateEmail(email.trim())
        stateFlow.update { loginState ->
            loginState.copy(
                email = email.trim(),
                isEmailValid = isValid,
                isLoginEnabled = isValid && stateFlow.value.isPasswordValid == true,
            )
        }
    }

    /**
     * Resets both error fields so a shown error can be dismissed.
     */
    fun clearErrors() = stateFlow.update { loginState ->
        loginState.copy(isError = false, errorMessage = null)
    }

    fun onLoginClicked() {
        viewModelScope.launch {
            // The attempt is recorded on every click, before loading starts, including attempts
            // that later fail.
            analytics.setComponent(LoginAttemptAction())

            stateFlow.update { loginState ->
                loginState.copy(isLoading = true)
            }

            // Email and password are read from state when the call starts, so they match the last
            // trimmed values from the change handlers.
            when (val result = withContext(Dispatchers.IO) {
                loginUseCase.login(
                    state.value.email,
                    state.value.password,
                )
            }) {
                is ResultState.Error -> stateFlow.update { loginState ->
                    loginState.copy(
                        isLoading = false,
                        isError = true,
                        errorMessage = result.reason,
                    )
                }
                is ResultState.Success -> {
                    // The flag is set before CloseEffect is emitted, so it is already enabled when
                    // a collector reacts to the close.
                    updateReloadVouchersFlag.setEnabled(true)
                    eventFlow.emit(LoginEffect.CloseEffect)
                }
            }
        }
    }
}
