package state

import api.errors.BaseError
import app.di.PasswordRule
import app.di.PasswordStrength

/**
 * The sign-up form: the three fields with their checks (null until first typed), the password
 * rules and strength, whether the form can be sent, the loading and error dialogs, and the terms and
 * privacy links.
 */
data class SignupUiState(
    val email: String = "",
    val emailValid: Boolean? = null,
    val confirmEmail: String = "",
    val confirmEmailValid: Boolean? = null,
    val password: String = "",
    val passwordValid: Boolean? = null,
    val passwordRules: List<PasswordRule> = emptyList(),
    val passwordStrength: PasswordStrength = PasswordStrength(emptyList()),
    val canSubmit: Boolean = false,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: BaseError? = null,
    val termsLink: String = "",
    val privacyLink: String = "",
)
