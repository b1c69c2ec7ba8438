/*
 * Resolves each requested key against Firebase Remote Config, then reads and logs the typed value
 * under the resolved key. Resolution first tries the key with the current language suffix appended
 * and uses that variant only when its string value is non-empty, falling back to the bare key
 * otherwise. Boolean reads are screened through BlacklistKeys first, while long and string reads
 * are not. The Firebase client is fetched from the configurator on first use and reused
 * afterwards.
 */
package app.di7

import app.config2.FirebaseClientConfigurator
import app.preferences.PreferenceStore
import app.util.AppLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import locale2.LanguageManager

/**
 * Reads Firebase Remote Config values, preferring language-specific keys when they have a value.
 */
class RemoteConfigRepository(
    private val clientConfigurator: FirebaseClientConfigurator,
    val languageManager: LanguageManager,
    private val logger: AppLogger,
) {

    companion object {

        private const val TAG = "FirebaseRemoteConfig"
    }

    private val settings: PreferenceStore by lazy { clientConfigurator.localConfig }

    /**
     * Initialised on first access, so the configurator is not asked for the client until a value
     * is read.
     */
    private val firebaseClient: FirebaseRemoteConfig by lazy { clientConfigurator.remoteConfig }

    private fun appendLanguageSuffix(key: String): String {
        return "$key${languageManager.getLanguageSuffix()}"
    }
    private fun resolveKey(key: String): String {
        val langKey = appendLanguageSuffix(key)
        // Emptiness is checked with getString even for boolean and long reads. Example: key
        // "promo" with suffix "_de" gives "promo_de" only if that string is non-empty, otherwise
        // "promo".
        return (langKey.takeIf { firebaseClient.getString(it).isNotEmpty() } ?: key).also { logger.logTrace(TAG, "Using '$it' as key") }
    }

    fun getBoolean(key: String): Boolean {
        // Both the bare and suffixed forms are checked before resolution, so a blocked key returns
        // false without querying Firebase.
        if (key in BlacklistKeys.getKeys() || appendLanguageSuffix(key) in BlacklistKeys.getKeys()) {
            logger.logTrace(TAG, "Key was blacklisted $key")
            return false
        }
        return resolveKey(key).let { k ->
            firebaseClient.getBoolean(k).also { b ->
                logger.logDebug(TAG, "$TAG: $k -> $b")
            }
        }
    }

    fun getLong(key: String): Long {
        return resolveKey(key).let { k ->
            firebaseClient.getLong(k).also { l ->
                logger.logTrace(TAG, "$TAG: $k -> $l")
            }
        }
    }

    fun getString(key: String): String {
        return resolveKey(key).let { k ->
            firebaseClient.getString(k).also { s ->
                logger.logTrace(TAG, "$TAG: $k -> $s")
            }
        }
    }

}
