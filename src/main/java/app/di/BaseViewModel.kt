/*
 * Subclasses supply the state and effects flows. The base class lazily injects the authentication
 * service through Koin and offers form helpers, each building a fresh validator on every call.
 */
package app.di

import account.AuthenticationService
import account.EmailValidator
import account.PasswordValidator
import androidx.lifecycle.ViewModel
import app.session.Endpoints
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import validation.MinLengthValidator

/**
 * Base of the authentication screens' view models: a state the screen renders, one-off effects it
 * handles once, and the checks and links the log-in and sign-up forms share.
 */
abstract class BaseViewModel<S, E> : ViewModel(), KoinComponent {

    abstract val state: StateFlow<S>

    abstract val effects: SharedFlow<E>

    /**
     * Resolved from Koin on first use, so Koin must be started before urlParams runs.
     */
    private val authenticationService: AuthenticationService by inject()

    /**
     * The terms, privacy policy and forgotten-password links the forms show (from remote config).
     */
    protected fun urlParams(): Endpoints = authenticationService.getCurrentUser()

    protected fun validateEmail(value: String): Boolean = EmailValidator().isValidEmail(value)

    protected fun validatePassword(value: String): Boolean = PasswordValidator().isValidPassword(value)

    /**
     * The password rules of the sign-up form: the one account.PasswordValidator applies (at least
     * [MIN_PASSWORD_LENGTH] characters), and the strength they give.
     */
    protected fun passwordRequirements(): PasswordRequirements {
        // With one rule, PasswordStrength can only return 0 or 1, because the met rules are
        // counted over a list of size one.
        val rules = listOf(PasswordRule(MinLengthValidator(MIN_PASSWORD_LENGTH)))
        return PasswordRequirements(rules = rules, strength = PasswordStrength(rules))
    }

    private companion object {
        /**
         * Only the length rule uses this value; validatePassword relies on PasswordValidator's own
         * check.
         */
        const val MIN_PASSWORD_LENGTH = 6
    }
}
