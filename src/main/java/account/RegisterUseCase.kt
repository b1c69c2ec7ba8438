package account

import api.errors.BaseError
import app.tracking.events.NewAccountFailedEvent
import app.tracking.events.NewAccountSuccessEvent
import app.tracking3.TrackingController
import app.user.UserCredentialsLegacy
import app.user.UserLegacy
import app.user.UserRepository
import app.util.ResultState
import com.norvino.beneficiary.domain.attestation.AttestationService
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import locale2.LanguageManager

/**
 * Use case responsible for creating a new user account, handling credentials, attestation,
 * token verification, push subscriptions, and analytics tracking.
 */
class RegisterUseCase(
    private val service: AuthenticationService,
    private val attestationService: AttestationService,
    private val unsubscribePushInfoUseCase: UnsubscribePushInfoUseCase,
    private val userRepository: UserRepository,
    private val loginPushInfoUseCase: PushSubscriptionUseCase,
    private val analyticsHelper: TrackingController,
    private val languageManager: LanguageManager,
    featureToggleUseCase: FeatureToggleChecker,
) {

    /**
     * Read once at construction, so a toggle change only takes effect for a new instance of this
     * use case.
     */
    private val magentoIntegrationEnabled = featureToggleUseCase.isEnabled(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)

    /**
     * Executes the registration process for the given user email, password, and newsletter subscription preference.
     *
     * @param email The email address for the new account.
     * @param password The password for the new account.
     * @param isSubscribedToNewsletters Indicates whether the user opts in for newsletters.
     * @return [ResultState] containing [UserCredentialsLegacy] on success, or an error on failure.
     */
    suspend fun execute(
        email: String,
        password: String,
        isSubscribedToNewsletters: Boolean
    ): ResultState<UserCredentialsLegacy> {
        return try {
            // Step 1 - Request attestation challenge
            val challenge: String = attestationService.fetchNonce()

            // Runs before registering so a push subscription left by a different email on this
            // device is dropped first; its result is ignored here.
            unsubscribePushInfoUseCase.execute(email)

            val lang = languageManager.getLanguageCode()
            // The country code is lowercased before being sent; the language is passed as
            // returned.
            val loc = languageManager.getCountryCode().lowercase()

            // Step 2 - Register user with attestation
            val response = service.register(
                email,
                password,
                isSubscribedToNewsletters,
                challenge,
                loc,
                lang,
                magentoIntegrationEnabled
            )

            // The plain password is kept in the stored credentials along with the tokens from the
            // register response.
            val userCredentials = UserCredentialsLegacy(
                email = email,
                password = password,
                token = response.token,
                customerId = response.customerId,
                shireToken = response.shireToken
            )
            val userLegacy = UserLegacy(email = email)

            // The user and credentials are saved before email verification, so they stay stored
            // even if verification throws.
            userRepository.saveUser(userLegacy)
            userRepository.saveCredentials(userCredentials)

            // Step 3 - Verify email
            service.verifyEmail(response.token)

            loginPushInfoUseCase(email)

            // The tracked token is read back from the repository rather than taken from the
            // response.
            val tempToken = userRepository.getToken()
            analyticsHelper.track(NewAccountSuccessEvent(tempToken))
            ResultState.Success(data = userCredentials)
        } catch (e: BaseError) {
            // Only BaseError is caught; any other exception from these steps propagates to the
            // caller with no failure event tracked.
            analyticsHelper.track(NewAccountFailedEvent(e.message))
            ResultState.Error(reason = e)
        }
    }
}
