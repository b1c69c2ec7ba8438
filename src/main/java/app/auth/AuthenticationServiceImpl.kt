/*
 * Wraps the beneficiary API for login, registration and account deletion, and sets up the shared
 * bearer token used by later requests. Login and register send the brand from remote config with
 * the caller's fields, then map the returned token through toSession. On failure, both report to
 * CrashReporter and rethrow the converted error with the email attached. verifyEmail and
 * initAuthentication both write the process-wide BearerTokenStore, so whichever runs last decides
 * the token. initAuthentication also tells the redux store that authentication has ended.
 */
package app.auth

import account.AuthenticationService
import api.sales.BeneficiaryApi
import api.errors.DetailedError
import app.crash.CrashReporter
import app.error.toErrorResult
import app.di7.RemoteConfigRepository
import zj.ApiClient.BearerTokenStore
import app.redux.ReduxStore
import app.config2.getBrand
import app.config2.getForgotPasswordWebLink
import app.config2.getPrivacyWebLink
import app.config2.getTermsWebLink
import app.session.AuthTokens
import app.session.Endpoints
import app.user.UserRepository
import app.util.AppLogger
import com.norvino.beneficiary.api.model.BeneficiaryAuthenticate
import com.norvino.beneficiary.api.model.BeneficiaryCreateAccount
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.AuthenticationActions

internal class AuthenticationServiceImpl(
        private val api: BeneficiaryApi,
        private val firebaseRemoteConfig: RemoteConfigRepository,
        private val userRepository: UserRepository,
        private val logger: AppLogger,
        private val redux: ReduxStore,
        private val authenticationActions: AuthenticationActions
) : AuthenticationService {

    /**
     * Makes no network call; it only stores the given token with a "Bearer " prefix, replacing any
     * token set earlier.
     */
    override suspend fun verifyEmail(token: String) {
        BearerTokenStore.setToken("Bearer $token")
    }

    override suspend fun login(
        email: String,
        password: String,
        jwsToken: String,
        country: String,
        isShireEnabled: Boolean
    ): AuthTokens {
        return try {
            // The brand comes from remote config, not from the caller; the country and
            // isShireEnabled flag are passed through unchanged.
            val response = api.authenticate(
                BeneficiaryAuthenticate(
                    email = email,
                    password = password,
                    brand = firebaseRemoteConfig.getBrand(),
                    country = country
                ), jwsToken, null, isShireEnabled
            ).toSession()
            response
        } catch (e: Throwable) {
            // Any failure, including one thrown by the toSession mapping, is reported under the
            // "LOGIN" tag before being rethrown.
            CrashReporter.report(DetailedError(
                    DetailedError.ErrorType.API, "LOGIN",
                    "ERROR HAPPEN ON AUTHENTICATE REQUEST",
                    e.message, null
            ))
            // Callers never see the raw exception, only the result of toErrorResult with the email
            // passed as its only param.
            throw e.toErrorResult(
                    params = listOf(email),
            )
        }
    }

    /**
     * Builds the three web links from remote config in the order terms, privacy, forgot password;
     * no user or network data is involved.
     */
    override fun getCurrentUser(): Endpoints {
        return Endpoints(
                firebaseRemoteConfig.getTermsWebLink(),
                firebaseRemoteConfig.getPrivacyWebLink(),
                firebaseRemoteConfig.getForgotPasswordWebLink()
        )
    }

    override suspend fun initAuthentication() {
        val credentials = userRepository.getCredentials()
        // Stored token "abc" becomes "Bearer abc"; with no stored credentials the token is set to
        // an empty string, which clears any earlier one.
        val token = if (credentials != null) "Bearer ${credentials.token}" else ""
        BearerTokenStore.setToken(token)
        // Runs after the token is set, so listeners of the end action already see the new token;
        // null credentials are passed on as they are.
        redux.dispatchActionCreator(authenticationActions.createEndAction(credentials))
    }

    override suspend fun register(
            email: String,
            password: String,
            isSubscribedToNewsletters: Boolean,
            jwsToken: String,
            country: String,
            language: String,
            isShireEnabled: Boolean
    ): AuthTokens {
        try {
            // Same request pattern as login, with the newsletter choice and language added to the
            // body.
            val result = api.createAccount(BeneficiaryCreateAccount(
                    email = email,
                    password = password,
                    brand = firebaseRemoteConfig.getBrand(),
                    country = country,
                    isSubscribedToNewsletters = isSubscribedToNewsletters,
                    language = language),
                    jwsToken,
                    null,
                    isShireEnabled).toSession()
            // Logged only once the account is created and mapped; failures skip this trace.
            logger.logTrace(CLASS_NAME, "API call: Created Beneficiary Account")
            return result
        } catch (e: Throwable) {
            CrashReporter.report(DetailedError(
                    DetailedError.ErrorType.API, "REGISTER",
                    "ERROR HAPPEN ON REGISTER REQUEST",
                    e.message, null
            ))
            throw e.toErrorResult(
                    params = listOf(email)
            )
        }

    }

    /**
     * Unlike login and register, a failure here is converted and rethrown without a CrashReporter
     * report.
     */
    override suspend fun deleteAccount(jwsToken: String) {
        try {
            api.deleteAccount(jwsToken, null)
        } catch (e: Throwable) {
            throw e.toErrorResult()
        }
    }

    companion object {
        /**
         * Tag passed to logger.logTrace.
         */
        private const val CLASS_NAME = "AuthenticationServiceImpl"
    }
}
