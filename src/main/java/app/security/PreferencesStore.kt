/*
 * All reads and writes go through one DataStore file. put encrypts with KeyStoreCipher and joins
 * IV and ciphertext into one string, and observe and get split it back and decrypt it. remove only
 * deletes the stored entry.
 */
package app.security

import android.content.Context
import android.util.Base64
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.util.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Declared once at top level because DataStore allows only one active instance per file in a
 * process. A second delegate with the same name would throw when used.
 */
private val Context.securePreferences: DataStore<Preferences> by preferencesDataStore(name = "secure_preferences")

/**
 * Key/value store for secrets: each value is encrypted with an Android keystore key of the same
 * name ([KeyStoreCipher]) and kept as "iv:data" (Base64) in a private preferences DataStore. A value
 * that cannot be decrypted reads as null.
 */
class PreferencesStore(
    private val context: Context,
    private val logger: AppLogger,
) {
    private val cipher = KeyStoreCipher(logger)

    private fun encode(key: String, value: String): String {
        val (iv, data) = cipher.encrypt(key, value)
        return Base64.encodeToString(iv, Base64.NO_WRAP) + SEPARATOR + Base64.encodeToString(data, Base64.NO_WRAP)
    }

    private fun decode(key: String, stored: String?): String? {
        // Example: "A:B" gives IV text A and data text B, each Base64-decoded. A value without a
        // colon, or with extra ones, is logged and read as null.
        val parts = stored?.split(SEPARATOR) ?: return null
        if (parts.size != 2) {
            logger.logNotice(TAG, "Unreadable value stored for $key")
            return null
        }
        return cipher.decrypt(key, Base64.decode(parts[0], Base64.NO_WRAP) to Base64.decode(parts[1], Base64.NO_WRAP))
    }

    /** Emits the decrypted value of [key] now and after every change; null when absent. */
    fun observe(key: String): Flow<String?> =
        context.securePreferences.data.map { decode(key, it[stringPreferencesKey(key)]) }

    // first() takes the current value and stops collecting. observe re-emits on a change to any
    // key, so its collectors may receive an unchanged value again.
    suspend fun get(key: String): String? = observe(key).first()

    suspend fun put(key: String, value: String) {
        // Encrypts before opening the edit, so keystore work stays outside the DataStore
        // transaction. The edit then replaces any earlier value of the key.
        val encoded = encode(key, value)
        context.securePreferences.edit { it[stringPreferencesKey(key)] = encoded }
    }

    suspend fun remove(key: String) {
        context.securePreferences.edit { it.remove(stringPreferencesKey(key)) }
    }

    private companion object {
        const val TAG = "PreferencesStore"
        const val SEPARATOR = ":"
    }
}
