package app.session

/**
 * The web links the authentication screens show: terms, privacy policy and forgotten password.
 */
data class Endpoints(
    val termsLink: String,
    val privacyPolicy: String,
    val forgotPasswordLink: String
)
