/*
 * Stores the signed-in user's credentials as a JSON string in a preferences store and the user's
 * profile as a row in the Room database, linked by email. Reads first parse the stored
 * credentials, then look up the row by that email and map it to a profile, so both stores must
 * hold matching data for getUser or observeUser to return a user. saveCredentials and saveUser are
 * separate calls. clearUser wipes both stores along with a generated id, two secured preference
 * entries, session cookies and the API client's bearer token.
 */
package app.user2

import android.webkit.CookieManager
import app.security.PreferencesStore
import app.user.UserCredentialsLegacy
import app.user.UserLegacy
import app.user.UserRepository
import app.user.mapping.toUserEntity
import app.user.mapping.toUserProfile
import app.util.AppLogger
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import java.util.UUID
import zj.ApiClient

class UserRepositoryImpl(
    private val database: BeneficiaryDatabase,
    private val secretStorage: PreferencesStore,
    private val securedPreferenceStore: SecuredPreferenceStore,
    private val cookieManager: CookieManager,
    private val logger: AppLogger, ) : UserRepository {

    override suspend fun saveUser(user: UserLegacy) {
        val entity = user.toUserEntity()
        database.getPaymentDao().upsert(entity)
    }

    override fun observeUser(): Flow<UserLegacy?> {
        // Each change of the stored secret re-runs the chain. A missing secret, unparseable JSON
        // or an email with no row each becomes a null emission rather than an error, and the debug
        // log masks the secret.
        return secretStorage.observe(KEY_USER_SECRET)
            .onEach { logger.logDebug(TAG, "Current User Credentials = ${if (it == null) "null" else "***"}") }
            .map { secret -> secret?.let { parseCredentials(it) } }
            .map { credentials -> credentials?.let { database.getPaymentDao().findByEmail(it.email) } }
            .map { entity -> entity?.toUserProfile() }
            .onEach { logger.logDebug(TAG, "Current User = $it") }
    }

    override suspend fun clearUser() {
        secretStorage.remove(KEY_USER_SECRET)
        secretStorage.remove(KEY_ADVERTISER_ID)
        database.getPaymentDao().deleteAll()
        // The database and secret store are cleared before the secured preference entries, cookies
        // and bearer token. Removing the generated id above means getToken creates a new one after
        // the next sign-in.
        clearRetailId()
        clearAuthenticationInfo()
        clearSessionCookies()
        resetAnalyticsUser()
    }

    override suspend fun getCredentials(): UserCredentialsLegacy? {
        return secretStorage.get(KEY_USER_SECRET)?.let { parseCredentials(it) }
    }

    override suspend fun getUser(): UserLegacy? {
        val raw = secretStorage.get(KEY_USER_SECRET) ?: return null
        val credentials = parseCredentials(raw) ?: return null
        return database.getPaymentDao().findByEmail(credentials.email)?.toUserProfile()
    }

    override suspend fun saveCredentials(credentials: UserCredentialsLegacy) {
        secretStorage.put(KEY_USER_SECRET, serializeCredentials(credentials))
    }

    override suspend fun getToken(): String? {
        // Without stored credentials no id is created or returned, so a signed-out user never gets
        // one persisted.
        if (secretStorage.get(KEY_USER_SECRET) == null) {
            return null
        }
        // Generated and stored on first request for a signed-in user
        return secretStorage.get(KEY_ADVERTISER_ID)
            ?: run {
                val token = UUID.randomUUID().toString()
                secretStorage.put(KEY_ADVERTISER_ID, token)
                token
            }
    }

    private fun serializeCredentials(credentials: UserCredentialsLegacy): String {
        val json = JSONObject()
            .put("a", credentials.email)
            .put("b", credentials.password)
            .put("c", credentials.token)
            .put("d", credentials.shireToken)
            .put("e", credentials.customerId)
        return json.toString() + "-"
    }

    /**
     * Keys a, b and c are required: getString throws when one is missing, and the catch logs and
     * returns null. Keys d and e may be absent and then default to empty strings.
     */
    private fun parseCredentials(credentialsString: String): UserCredentialsLegacy? {
        return try {
            val json = JSONObject(credentialsString)
            UserCredentialsLegacy(
                email = json.getString("a"),
                password = json.getString("b"),
                token = json.getString("c"),
                shireToken = if (json.has("d")) json.getString("d") else "",
                customerId = if (json.has("e")) json.getString("e") else ""
            )
        } catch (throwable: Throwable) {
            logger.logErrorWithCause(TAG, "can't parse user credentials", throwable)
            null
        }
    }

    companion object {
        private const val TAG = "UserRepository"
        private const val KEY_USER_SECRET = "user_secret"
        private const val KEY_ADVERTISER_ID = "user_advertiser_id"
    }

    private fun clearSessionCookies() {
        cookieManager.run {
            // Passing null as the callback means completion is not reported, and the removal may
            // finish after clearUser returns.
            removeSessionCookies(null)
        }
    }

    private fun resetAnalyticsUser() {
        ApiClient.BearerTokenStore.setToken("")
    }

    private fun clearRetailId() {
        // commit writes synchronously, so the entry is gone before clearUser continues; its
        // boolean result is ignored.
        securedPreferenceStore.edit().run {
            putString("retailId", null)
            commit()
        }
    }

    private fun clearAuthenticationInfo() {
        securedPreferenceStore.edit().run {
            putString("authenticationInfo", null)
            commit()
        }
    }
}
