package account

import app.session.AuthTokens
import app.session.Endpoints

/**
 * Interface for authentication services.
 */
interface AuthenticationService {
    /**
     * Not documented; the token is passed through to the service unchanged.
     */
    suspend fun verifyEmail(token: String)
    /**
     * Logs in a user with email and password.
     *
     * @return The [AuthTokens]
     */
    suspend fun login(
        email: String,
        password: String,
        jwsToken: String,
        country: String,
        isShireEnabled: Boolean
    ): AuthTokens

    /**
     * Gets the current authenticated user.
     *
     * @return The current user
     */
    fun getCurrentUser(): Endpoints

    /**
     * Deletes the logged-in user's account; jwsToken is the attestation nonce the request carries.
     */
    suspend fun deleteAccount(jwsToken: String)

    /**
     * Initializes authentication from the stored credentials.
     */
    suspend fun initAuthentication()

    /**
     * Registers a new user with the given credentials
     *
     * @param email The email for the new account
     * @param password The password for the new account
     * @param isSubscribedToNewsletters Whether the user subscribes to newsletters
     * @param jwsToken The JWS token
     * @param country The country of the user
     * @param language The language of the user
     * @return The [AuthTokens]
     */
    suspend fun register(
        email: String,
        password: String,
        isSubscribedToNewsletters: Boolean,
        jwsToken: String,
        country: String,
        language: String,
        isShireEnabled: Boolean
    ): AuthTokens
}
