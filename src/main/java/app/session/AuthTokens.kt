package app.session

/**
 * The tokens of an authenticated session, as the authentication service returns them
 * (made from the API token by app.auth.toSession).
 */
data class AuthTokens(
    val token: String,
    val shireToken: String,
    val customerId: String
)
