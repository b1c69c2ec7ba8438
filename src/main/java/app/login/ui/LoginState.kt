package app.login.ui

import api.errors.BaseError

/**
 * What the log-in form shows: the typed credentials and their checks (null until first typed), the
 * request progress and failure, and the forgotten-password, terms and privacy links.
 */
data class LoginState(
    val email: String = "",
    val password: String = "",
    val isEmailValid: Boolean? = null,
    val isPasswordValid: Boolean? = null,
    val isLoginEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: BaseError? = null,
    val forgotCredential: String? = null,
    val termsLink: String? = null,
    val privacyLink: String? = null,
)
