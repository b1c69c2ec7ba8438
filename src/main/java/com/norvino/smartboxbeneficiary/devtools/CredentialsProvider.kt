/*
 * Debug credentials are read and written as one Moshi-encoded map from environment name to email
 * and password, kept under the preferences key DEBUG_CREDENTIALS_MAP. getCredentials resolves the
 * current environment index and delegates to loadCredentials, which turns the index into an
 * environment name and picks that entry. saveCredentials decodes the same map, sets one entry and
 * writes the whole map back. Credentials can also travel through a Parcel via a hand-written
 * creator.
 */
package com.norvino.smartboxbeneficiary.devtools

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.edit
import com.norvino.smartboxbeneficiary.api.infrastructure.MoshiProvider
import com.norvino.smartboxbeneficiary.system.utilities.PreferencesProvider
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types

/**
 * Stores debug credentials per environment as a JSON map in the shared preferences.
 */
object CredentialsProvider {

    /**
     * Falls back to empty email and password, as loadCredentials does, when nothing is stored for
     * the resolved environment.
     */
    fun getCredentials(context: Context): Credentials = loadCredentials(context,
        EnvironmentResolver.ClientFactory.resolveIndex(context)
    )

    @JsonClass(generateAdapter = true)
    data class Credentials(
        val email: String,
        val password: String
    ) : Parcelable {
        override fun describeContents() = 0
        // Email is written before password, and createFromParcel reads them back in that same
        // order; swapping either side swaps the fields.
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(this@Credentials.email)
            writeString(this@Credentials.password)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Credentials> = CredentialsCreator()
        }

        class CredentialsCreator : Parcelable.Creator<Credentials> {
            /**
             * The !! casts throw if the parcel holds a null string, which writeToParcel never
             * writes since both fields are non-null.
             */
            override fun createFromParcel(parcel: Parcel) =
                Credentials(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<Credentials?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns Credentials("", "") when the key is absent, the JSON decodes to null, or the map
     * lacks this environment; malformed JSON makes Moshi throw, and that exception propagates.
     */
    fun loadCredentials(context: Context, index: Int): Credentials {
        val environment = EnvironmentResolver.ClientFactory.resolveName(context, index)
        val preferences = PreferencesProvider.preferences
        var credentialsMap: Map<String, Credentials>?
        var credentials = Credentials("", "")
        val serializedCredentialsMap = preferences.getString("DEBUG_CREDENTIALS_MAP", null)
        if (serializedCredentialsMap != null) {
            // Map's generic arguments are erased at runtime, so the key and value types are
            // spelled out for Moshi to pick the Credentials adapter.
            val type =
                Types.newParameterizedType(Map::class.java, String::class.java, Credentials::class.java

                )
            credentialsMap = MoshiProvider.get().adapter<Map<String, Credentials>>(type)
                .fromJson(serializedCredentialsMap)
            if (credentialsMap != null) {
                credentialsMap[environment]?.let { credentials = it }
            }
        }
        return credentials
    }

    /**
     * Entries for other environments are kept, and an existing entry for the same environment is
     * replaced; commit = true writes synchronously before returning.
     */
    fun saveCredentials(credentials: Credentials, environment: String) {
        val preferences = PreferencesProvider.preferences
        var credentialsMap: Map<String, Credentials> = emptyMap()
        val type =
            Types.newParameterizedType(Map::class.java, String::class.java, Credentials::class.java
            )
        val adapter = MoshiProvider.get().adapter<Map<String, Credentials>>(type)
        val serializedCredentialsMap = preferences.getString("DEBUG_CREDENTIALS_MAP", null)
        if (serializedCredentialsMap != null
        ) {
            credentialsMap = adapter.fromJson(serializedCredentialsMap) ?: emptyMap()
        }

        preferences.edit(commit = true) {
            // The decoded map is read-only, so it is copied into a mutable map before the new
            // entry is set.
            val newCredentialsMap = credentialsMap.toMutableMap()
            newCredentialsMap[environment] = credentials
            putString("DEBUG_CREDENTIALS_MAP", adapter.toJson(newCredentialsMap))
        }
    }
}
