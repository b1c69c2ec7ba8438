/*
 * Signs a user in and reports the outcome as a ResultState. The steps run in a fixed order: fetch
 * an attestation nonce, clear push info for the email, authenticate, and log a non-fatal if the
 * customer id is malformed. It then saves the user and credentials, verifies the email with the
 * new token, subscribes push and tracks success. Only BaseError is caught, tracked as a failure
 * and wrapped in ResultState.Error; other exceptions propagate.
 */
package account

import android.text.TextUtils
import api.errors.BaseError
import api.errors.DetailedError
import api.errors.DetailedError.ErrorType
import callback.LogNonFatal
import app.tracking.events.LoginFailEvent
import app.tracking.events.LoginSuccessfulEvent
import app.tracking3.TrackingController
import app.user.UserCredentialsLegacy
import app.user.UserLegacy
import app.user.UserRepository
import app.util.ResultState
import com.norvino.beneficiary.domain.attestation.AttestationService
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import locale2.LanguageManager

class LoginUseCase(
    private val loginService: AuthenticationService,
    private val attestationService: AttestationService,
    private val unsubscribePushInfoUseCase: UnsubscribePushInfoUseCase,
    private val loginPushInfoUseCase: PushSubscriptionUseCase,
    private val userRepository: UserRepository,
    private val analyticsHelper: TrackingController,
    private val languageManager: LanguageManager,
    private val logNonFatalUseCase: LogNonFatal,
    featureToggleUseCase: FeatureToggleChecker
) {

    /**
     * Read once at construction, so toggle changes later in this instance's life do not affect its
     * login calls.
     */
    private val magentoIntegrationEnabled =
        featureToggleUseCase.isEnabled(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)

    suspend fun login(email: String, password: String): ResultState<UserCredentialsLegacy> {
        return try {
            // The nonce must come first because the login call needs it; if fetching it throws,
            // push info is never unsubscribed.
            val nonce = attestationService.fetchNonce()
            unsubscribePushInfoUseCase.execute(email)
            val authenticationToken = loginService.login(
                email,
                password,
                nonce,
                languageManager.getCountryCode(),
                magentoIntegrationEnabled
            )

            // Logging non fatal errors to track customer id not valid.
            val customerId = authenticationToken.customerId

            // A blank id such as "" or "  " is logged with a fixed message, while "12a4" is logged
            // as is; in both cases login still succeeds.
            if (customerId.isBlank() || !TextUtils.isDigitsOnly(customerId)) {
                val customerIdError = if (customerId.isBlank()) {
                    "token.customerId: BLANK OR EMPTY STRING"
                } else if (!TextUtils.isDigitsOnly(customerId)) {
                    authenticationToken.customerId
                } else {
                    "ELSE"
                }

                logNonFatalUseCase(
                    DetailedError(
                        errorType = ErrorType.API,
                        title = "Invalid Customer Golden Id - Authentication Response",
                        message = customerIdError,
                        extraInfo = email
                    )
                )
            }

            val credentials = UserCredentialsLegacy(
                email = email,
                password = password,
                token = authenticationToken.token,
                customerId = authenticationToken.customerId,
                shireToken = authenticationToken.shireToken
            )

            // Nothing is rolled back, so if verifyEmail or the push subscription throws, the saved
            // user and credentials stay stored even though Error is returned.
            userRepository.saveUser(UserLegacy(email = email))
            userRepository.saveCredentials(credentials = credentials)
            loginService.verifyEmail(credentials.token)
            loginPushInfoUseCase(email)

            val trackingScreen = userRepository.getToken()
            analyticsHelper.track(LoginSuccessfulEvent(trackingScreen))

            ResultState.Success(credentials)
        } catch (ex: BaseError) {
            // The failure event carries the error's own message text.
            analyticsHelper.track(LoginFailEvent(ex.message))
            ResultState.Error(reason = ex)
        }
    }
}
