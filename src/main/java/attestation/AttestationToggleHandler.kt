/*
 * Stores one boolean flag in a private preferences file and reads it back. The flag reads as false
 * until setEnabled stores a value, and the stored value stays there until it is overwritten.
 */
package attestation

import android.content.Context

/**
 * Keeps the developer choice of the dev settings to bypass the device attestation, in the app's
 * private preferences so it survives restarts.
 */
class AttestationToggleHandler(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun shouldBypassAttestation(): Boolean = preferences.getBoolean(KEY_BYPASS, false)

    fun setEnabled(enabled: Boolean) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later shouldBypassAttestation call already returns the new value.
        preferences.edit().putBoolean(KEY_BYPASS, enabled).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "attestation_toggle"
        const val KEY_BYPASS = "bypass_attestation"
    }
}
