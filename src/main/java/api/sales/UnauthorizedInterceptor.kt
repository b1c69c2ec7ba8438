/*
 * Recovers from 401 responses by logging in again with the stored credentials and retrying the
 * request once with the new bearer token. intercept passes through any response that is not 401.
 * For a 401 it takes a mutex, skips logged-out users and the login endpoints, and calls
 * refreshToken. It then branches on the hundreds digit of the status that refreshToken returns.
 * refreshToken clears the shared bearer token and legacy credentials, authenticates with a fresh
 * attestation nonce, saves the new token and then stores the legacy user info.
 */
package api.sales

import app.state2.SetAlreadyAskAccountDeletionUseCase
import zj.ApiClient.BearerTokenStore
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.api.model.BeneficiaryAuthenticate
import com.norvino.beneficiary.api.model.Token
import com.norvino.beneficiary.data.user.models.UserInfo
import com.norvino.beneficiary.data.vouchers.legacy.models.authentication.AuthenticationInfo
import com.norvino.beneficiary.data.vouchers.legacy.models.authentication.FullUserInfo
import com.norvino.beneficiary.data.vouchers.legacy.models.utils.storeUserCredentials
import com.norvino.beneficiary.domain.attestation.AttestationService
import app.config2.getBrand
import api.errors.BaseError
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import locale2.LanguageManager
import ui.navigation.ScreenRefreshListener
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.android.ext.android.get
import app.di7.RemoteConfigRepository
import app.user.ClearCurrentUserUseCaseLegacy
import app.user.UserRepository

class UnauthorizedInterceptor(
    private val languageManager: LanguageManager,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val clearCurrentUserUseCase: ClearCurrentUserUseCaseLegacy,
    private val userRepository: UserRepository,
    private val goToLoginNavigator: ScreenRefreshListener,
    private val setAlreadyAskAccountDeletionUseCase: SetAlreadyAskAccountDeletionUseCase,
    featureToggleUseCase: FeatureToggleChecker,
) : Interceptor {

    /**
     * Serializes refreshes so that concurrent 401s run one at a time; each waiting call still
     * performs its own refresh once it gets the lock.
     */
    private val mutex = Mutex()
    /**
     * Read once at construction, so a toggle change only affects a newly created interceptor.
     */
    private val magentoIntegrationEnabled = featureToggleUseCase.isEnabled(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)

    /**
     * Reports failure as a status code rather than throwing: 200 on success, the server's code for
     * client or server errors, and 403 for missing credentials, attestation failures or BaseError.
     */
    private suspend fun refreshToken(): Int {
        val credentials = userRepository.getCredentials() ?: return HttpURLConnection.HTTP_FORBIDDEN
        val brand = firebaseRemoteConfig.getBrand()
        val language = languageManager.getLanguageCode()

        try {
            // The attestation service and API are fetched from the application's Koin container at
            // call time rather than injected through the constructor.
            val app = com.norvino.beneficiary.NorvinoApplication.instance
            val attestationService = app.get<AttestationService>()
            val api = app.get<BeneficiaryApi>()

            // Clear any existing token before the refresh attempt
            storeBearerToken(null)
            AuthenticationInfo.clearUserCredentials()

            val nonce = attestationService.fetchNonce()
            val authenticated = api.authenticate(
                BeneficiaryAuthenticate(credentials.email, credentials.password, brand, language),
                nonce,
                null,
                magentoIntegrationEnabled = magentoIntegrationEnabled,
            )

            // Keeps the stored email and password and replaces only the token fields; a null
            // shireToken is saved as an empty string.
            userRepository.saveCredentials(
                credentials.copy(
                    token = authenticated.token,
                    customerId = authenticated.customerId,
                    shireToken = authenticated.shireToken.orEmpty(),
                ),
            )
        } catch (e: ClientException) {
            return e.statusCode
        } catch (e: ServerException) {
            return e.statusCode
        } catch (e: AttestationService.AttestationException) {
            return HttpURLConnection.HTTP_FORBIDDEN
        } catch (e: BaseError) {
            return HttpURLConnection.HTTP_FORBIDDEN
        }

        // Runs only after the new token is saved, so a failure here returns a non-200 code while
        // the new credentials stay stored.
        try {
            val legacyCredentials = FullUserInfo(
                UserInfo.getUserInfo(credentials.email),
                credentials.email,
            )
            legacyCredentials.storeUserCredentials()
            return HttpURLConnection.HTTP_OK
        } catch (e: ClientException) {
            return e.statusCode
        } catch (e: ServerException) {
            return e.statusCode
        } catch (e: AttestationService.AttestationException) {
            return HttpURLConnection.HTTP_FORBIDDEN
        } catch (e: BaseError) {
            return HttpURLConnection.HTTP_FORBIDDEN
        }
    }

    /**
     * A null token is written as an empty string; otherwise the token is prefixed with "Bearer ".
     */
    private fun storeBearerToken(token: Token?) {
        val tokenValue = token?.let {
            "Bearer ${it.token}"
        } ?: ""

        BearerTokenStore.setToken(tokenValue)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().build()
        val response = chain.proceed(request)

        if (response.code != HttpURLConnection.HTTP_UNAUTHORIZED) {
            return response
        }

        // intercept is not a suspend function, so runBlocking holds the OkHttp thread while it
        // waits for the lock and the refresh.
        return runBlocking {
            mutex.withLock {
                val requestUrl = chain.request().url.toString()

                // Don't attempt token refresh if user is logged out or during authentication/check endpoints
                val currentUser = userRepository.getUser()
                // Without this check, a 401 from the login call itself would start another login
                // attempt.
                if ((currentUser == null || requestUrl.contains("/beneficiary/authenticate") || requestUrl.contains("/check-login"))) {
                    // User is logged out, authentication is happening, or check-login endpoint - return the original 401 response
                    return@withLock response
                }

                // Compares status classes. For example, 200/100 = 2 selects the success branch,
                // 401 or 403 give 4 and take the logout branch, and 500 gives 5 and matches
                // neither.
                when (refreshToken() / 100) {
                    HttpURLConnection.HTTP_OK / 100 -> {
                        // Reads back the credentials that refreshToken saved; if no token is
                        // present, the original 401 is returned.
                        val authToken = userRepository.getCredentials()?.token
                        val customerId = userRepository.getCredentials()?.customerId.orEmpty()

                        if (authToken == null) {
                            return@withLock response
                        }
                        storeBearerToken(
                            Token(
                                authToken,
                                customerId,
                            ),
                        )

                        // Starts from the original request and replaces any existing Authorization
                        // header, so the retry carries only the new token.
                        val authRequest = chain.request().newBuilder()
                            .removeHeader(AUTHORIZATION)
                            .addHeader(AUTHORIZATION, String.Companion.format("Bearer %s", authToken))
                            .build()

                        // The earlier response is closed before proceed is called again on the
                        // same chain; the retry's response is returned even if it is another 401.
                        response.close()
                        return@withLock chain.proceed(authRequest)
                    }
                    HttpURLConnection.HTTP_FORBIDDEN / 100 -> {
                        // Logs the user out, resets the account-deletion prompt flag and asks
                        // navigation to show login.
                        clearCurrentUserUseCase.run()
                        setAlreadyAskAccountDeletionUseCase.execute(false)
                        goToLoginNavigator.refresh()
                        return@withLock response
                    }
                }

                // Reached when the refresh status class is neither 2 nor 4, for example a 5xx, and
                // returns the original 401.
                response
            }
        }
    }

    companion object {
        private const val AUTHORIZATION = "Authorization"
    }
}
