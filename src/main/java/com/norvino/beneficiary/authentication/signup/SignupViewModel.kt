/*
 * Drives a signup form, keeping field values and validity in a StateFlow and one-off navigation
 * events in a SharedFlow. Each input handler trims its text, validates it and recomputes canSubmit
 * from the email, confirmation and password flags. Submitting logs an attempt, shows loading, runs
 * registration off the main thread, then stores the error reason or emits a close event.
 */
package com.norvino.beneficiary.authentication.signup

import account.EmailMatchCheck
import account.RegisterUseCase
import app.lifecycle.SessionListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.SignupUiState
import app.tracking.events.NewAccountAttemptAction
import app.util.ResultState
import app.di.BaseViewModel

internal class SignupViewModel(
    private val registerUseCase: RegisterUseCase,
    private val validateConfirmEmailUseCase: EmailMatchCheck,
    private val analytics: SessionListener,
) : BaseViewModel<SignupUiState, SignupEvent>() {

    private val uiState = MutableStateFlow(SignupUiState())
    override val state: StateFlow<SignupUiState> = uiState

    /**
     * With no replay, an event emitted while nothing collects it is dropped.
     */
    private val mutableEvents = MutableSharedFlow<SignupEvent>()
    override val effects: SharedFlow<SignupEvent> = mutableEvents

    /**
     * Fills the password rules, strength and legal links once, before any input arrives.
     */
    init {
        uiState.update { state ->
            val rules = passwordRequirements().rules
            val strength = passwordRequirements().strength
            val links = urlParams()
            state.copy(
                passwordRules = rules,
                passwordStrength = strength,
                termsLink = links.termsLink,
                privacyLink = links.privacyPolicy,
            )
        }
    }

    fun onBackClicked() {
        viewModelScope.launch {
            mutableEvents.emit(SignupEvent.NavigateBack)
        }
    }

    fun onEmailChanged(email: String) {
        val trimmedEmail = email.trim()
        val isValid = validateEmail(trimmedEmail)
        uiState.update {
            // canSubmit needs all three flags to be true, and a null flag counts as false, so a
            // field that was never validated blocks submission.
            it.copy(
                email = trimmedEmail, emailValid = isValid, canSubmit = isValid == true
                        && state.value.confirmEmailValid == true
                        && state.value.passwordValid == true
            )
        }
        // Re-check the confirmation only once it has been entered
        if (state.value.confirmEmailValid != null) {
            updateConfirmEmail(state.value.confirmEmail, email.trim())
        }
    }

    fun onConfirmEmailChanged(confirmEmail: String) {
        // The stored email is already trimmed, so both sides of the match are trimmed.
        updateConfirmEmail(confirmEmail.trim(), state.value.email)
    }

    private fun updateConfirmEmail(confirmEmail: String, email: String) {
        val isValid = validateConfirmEmailUseCase.matches(email, confirmEmail)
        uiState.update {
            it.copy(
                confirmEmail = confirmEmail.trim(),
                confirmEmailValid = isValid,
                canSubmit = isValid == true
                        && state.value.emailValid == true
                        && state.value.passwordValid == true
            )
        }
    }

    fun onPasswordChanged(password: String) {
        val passwordValid = validatePassword(password.trim())
        uiState.update {
            it.copy(
                password = password.trim(), passwordValid = passwordValid, canSubmit = passwordValid
                        && state.value.emailValid == true
                        && state.value.confirmEmailValid == true
            )
        }
    }

    fun onSignupClicked() {
        submitSignup(false)
    }

    fun onSignupClickedWithNewsLetter() {
        submitSignup(true)
    }

    /**
     * The two public entry points differ only in the newsletter flag passed to registration.
     */
    private fun submitSignup(withNewsLetter: Boolean) {
        viewModelScope.launch {
            analytics.setComponent(NewAccountAttemptAction())
            uiState.update { it.copy(isLoading = true) }
            // Email and password are read from the state at the moment registration starts on the
            // IO dispatcher.
            val result = withContext(Dispatchers.IO) {
                registerUseCase.execute(
                    state.value.email, state.value.password, withNewsLetter
                )
            }
            when(result) {
                is ResultState.Error -> {
                    // Loading is cleared and the reason is shown until clearErrors resets hasError
                    // and errorMessage.
                    uiState.value = uiState.value.copy(
                        isLoading = false,
                        hasError = true,
                        errorMessage = result.reason
                    )
                }
                is ResultState.Success -> {
                    uiState.value = uiState.value.copy(isLoading = false)
                    // Loading is cleared before the close event, so a collector sees a non-loading
                    // state.
                    mutableEvents.emit(SignupEvent.CloseScreen)
                }
            }
        }
    }

    fun clearErrors() {
        uiState.update { it.copy(hasError = false, errorMessage = null) }
    }
}
