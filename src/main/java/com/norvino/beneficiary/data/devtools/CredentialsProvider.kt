/*
 * Stores one email and password pair per environment as a single JSON map under one key in the
 * app's default shared preferences. loadCredentials turns an environment number into a name
 * through endpointProvider, parses the whole map with Moshi and returns the entry for that name.
 * saveCredentials reads the same map, adds or replaces one entry and writes the whole map back.
 * Because saveCredentials uses the given string as the key, loadCredentials finds an entry only
 * when that string equals the name getEnvironmentName returns.
 */
package com.norvino.beneficiary.data.devtools

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types

import app.endpoint.EndpointProvider

import kotlinx.parcelize.Parcelize

import app.serialization.MoshiProvider

class CredentialsProvider(
    private val context: Context,
    private val endpointProvider: EndpointProvider
) {

    /**
     * The getter runs on each access, so every call fetches the preferences again instead of
     * keeping a stored reference.
     */
    private val defaultPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    fun loadCredentials(environment: Int): Credentials {
        val actualEnvironment = endpointProvider.getEnvironmentName(environment)
        val preferences = defaultPreferences
        var credentialsMap: Map<String, Credentials>? = null
        // This is null until saveCredentials has written the map at least once.
        val json = preferences.getString(KEY_DEBUG_CREDENTIALS_MAP, null)
        if (json != null) {
            val type = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Credentials::class.java
            )
            val adapter: JsonAdapter<Map<String, Credentials>> =
                MoshiProvider.moshi.adapter<Map<String, Credentials>>(type)
            credentialsMap = adapter.fromJson(json)
        }
        // A missing map or a missing entry for this environment gives a Credentials with empty
        // fields instead of null.
        return credentialsMap?.get(actualEnvironment) ?: Credentials("", "")
    }

    fun saveCredentials(credentials: Credentials, environment: String) {
        val preferences = defaultPreferences

        // Read current map
        var credentialsMap: Map<String, Credentials>? = emptyMap()
        val type = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Credentials::class.java
        )
        val adapter: JsonAdapter<Map<String, Credentials>> =
            MoshiProvider.moshi.adapter<Map<String, Credentials>>(type)
        val json = preferences.getString(KEY_DEBUG_CREDENTIALS_MAP, null)
        if (json != null) {
            credentialsMap = adapter.fromJson(json)
        }
        // fromJson can return null when the stored JSON is the literal null, so the map is reset
        // to empty before an entry is added to it.
        if (credentialsMap == null) {
            credentialsMap = emptyMap()
        }

        // Write new map
        preferences.edit(commit = true) {
            putString(
                KEY_DEBUG_CREDENTIALS_MAP,
                adapter.toJson(credentialsMap?.plus(environment to credentials))
            )
        }
    }

    /**
     * The Json names fix the field keys in the stored map, so renaming a property does not break
     * maps that are already saved.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Credentials(
        @Json(name = "email") val email: String,
        @Json(name = "password") val password: String
    ) : Parcelable

    companion object {
        private const val KEY_DEBUG_CREDENTIALS_MAP = "DEBUG_CREDENTIALS_MAP"
    }
}
