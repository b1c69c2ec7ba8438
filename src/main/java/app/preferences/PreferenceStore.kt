/*
 * Wraps one SharedPreferences file. The debug flag is a boolean, and each toggle override is a
 * string stored under override_ plus the toggle key. keys and states are recomputed on every read,
 * so states always lines up index by index with keys.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import app.config2.toToggleKey
import feature.toggle.FeatureToggle

/**
 * The app's local configuration values, kept in their own private preferences file beside the
 * remote config: the developer overrides of the remote config toggles and whether the debug
 * (override) mode is on, as the dev settings show and save them.
 */
class PreferenceStore(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("local_config", Context.MODE_PRIVATE)

    /** The remote config toggle keys that can be overridden, in FeatureToggle order. */
    val keys: List<String>
        get() = FeatureToggle.entries.map { it.toToggleKey() }

    /** The override saved for each of [keys], in the same order; empty when none is saved. */
    val states: List<String>
        get() = keys.map { getOverride(it) }

    /** Whether the debug mode of the remote config (the saved overrides) is on. */
    val isFeatureToggleEnabled: Boolean
        get() = preferences.getBoolean(KEY_DEBUG_ENABLED, false)

    fun setDebugEnabled(enabled: Boolean) {
        // apply updates memory at once and writes to disk in the background, so a read right
        // afterwards already sees the new value.
        preferences.edit().putBoolean(KEY_DEBUG_ENABLED, enabled).apply()
    }

    /**
     * Example: for key k the value comes from override_k. An unset override returns an empty
     * string, never null.
     */
    fun getOverride(key: String): String = preferences.getString(OVERRIDE_PREFIX + key, null) ?: ""

    fun setOverride(key: String, value: String) {
        preferences.edit().putString(OVERRIDE_PREFIX + key, value).apply()
    }

    private companion object {
        const val KEY_DEBUG_ENABLED = "firebase_debug_enabled"
        const val OVERRIDE_PREFIX = "override_"
    }
}
