/*
 * Answers four FeatureFlags properties from fixed Remote Config boolean keys, forcing any key
 * listed by BlacklistKeys to false. Each property is a getter that reads the value on every
 * access, so it reflects whatever values are currently active in the configurator.
 */
package app.config2

import app.di7.BlacklistKeys
import app.preferences.PreferenceStore
import app.util.AppLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import session.FeatureFlags

class LocationToggles(
    private val clientConfigurator: FirebaseClientConfigurator,
    private val logger: AppLogger
) : FeatureFlags {

    private val localConfigLazy: Lazy<PreferenceStore> = lazy {
        clientConfigurator.localConfig
    }

    private val remoteConfigLazy: Lazy<FirebaseRemoteConfig> = lazy {
        clientConfigurator.remoteConfig
    }

    private val remoteConfig: FirebaseRemoteConfig
        get() = remoteConfigLazy.value

    override val isEnabled get() = isToggleOn("germanyLocationToggle")

    override val isVisible get() = isToggleOn("irelandLocationToggle")

    override val isLocked get() = isToggleOn("denmarkLocationToggle")

    override val isReadOnly get() = isToggleOn("swedenLocationToggle")

    /**
     * The blacklist check runs first, so a listed key returns false even when its remote value is
     * true. Otherwise getBoolean returns false for a key that has no remote or default value.
     */
    fun isToggleOn(key: String): Boolean {
        if (key in BlacklistKeys.getKeys()) {
            logger.logTrace(TAG, "Key was blacklisted $key")
            return false
        }
        return remoteConfig.getBoolean(key)
    }

    companion object {
        private const val TAG = "LocationToggles"
    }

}
