/*
 * Bundles the login email and password with the tokens and customer identifier.
 */
package app.user

data class UserCredentialsLegacy(
    val email: String,
    val password: String,
    val token: String,
    val customerId: String,
    val shireToken: String,
)
