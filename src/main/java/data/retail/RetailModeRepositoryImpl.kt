/*
 * Puts the app in retail mode by saving a user whose email is a fixed prefix plus the retailer id.
 * Retail mode is later detected by finding that prefix again. saveRetailer sends the retailer
 * details to analytics, stores the user and the credentials, and sets an empty bearer token.
 * getRetailId recovers the id from the saved email, and checkRetailMode depends on getRetailId.
 */
package data.retail

import zj.ApiClient
import app.user.UserCredentialsLegacy
import app.user.UserLegacy
import app.user.UserRepository
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import app.provider.EmptyProvider
import retail.Preferences
import retailer.Retailer
import retailer.analytics.RetailerAnalyticsTracker

class RetailModeRepositoryImpl(
    private val firebaseFirestore: EmptyProvider,
    private val featureToggle: FeatureToggleChecker,
    private val userRepository: UserRepository,
    private val trackingPropertiesManager: RetailerAnalyticsTracker
) : Preferences {

    override suspend fun checkRetailMode(): Boolean {
        return getRetailId().isNullOrEmpty().not()
    }

    override suspend fun fetchRetailer(retailId: String): Retailer {
        // retailId must be a decimal integer string, because toInt throws NumberFormatException
        // for any other text.
        return firebaseFirestore.getRetailerById(retailId.toInt())
    }

    override suspend fun saveRetailer(retailer: Retailer) {
        // For id 42 this gives retailModeEmail42, and getRetailId later strips the prefix to get
        // 42 back.
        val email = "$EMAIL_FIELD${retailer.id}"

        trackingPropertiesManager.sendRetailerDetails(
            retailer.name,
            retailer.id,
            retailer.code
        )
        // Save user details
        userRepository.saveUser(
            UserLegacy(
                email = email
            )
        )

        userRepository.saveCredentials(
            UserCredentialsLegacy(
                email = email,
                password = retailer.id,
                token = "",
                customerId = retailer.id,
                shireToken = ""
            )
        )

        ApiClient.BearerTokenStore.setToken("")
    }

    override suspend fun getRetailId(): String? {
        val email = userRepository.getUser()
        // A missing user or any other email gives null, so checkRetailMode returns false. An email
        // equal to the prefix alone gives an empty id, which also counts as not retail.
        if (email?.email?.startsWith(EMAIL_FIELD) == true) {
            return email.email?.removePrefix(EMAIL_FIELD)
        }

        return null
    }

    override fun isRetailModeEnabled(): Boolean = featureToggle.isEnabled(FeatureToggle.RETAIL_ASSISTANT_FEATURE)

    companion object {
        private const val EMAIL_FIELD = "retailModeEmail"
    }
}
