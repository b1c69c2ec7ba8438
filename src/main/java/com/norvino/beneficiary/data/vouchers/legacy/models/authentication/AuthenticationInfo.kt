/*
 * Keeps the user's email, password, token and retail id as one JSON string in the shared
 * SecuredPreferenceStore under the authenticationInfo key. Reads load that string, with "{}" as
 * the default when nothing is stored, and parse it through the Moshi adapter. Any parse failure is
 * logged and yields an instance whose fields are all null. Clearing writes null to the same key
 * and commits.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.authentication

import com.norvino.beneficiary.api.model.Token
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import app.serialization.MoshiProvider

data class AuthenticationInfo(
    val email: String? = null,
    val password: String? = null,
    val token: Token? = null,
    val retailId: String? = null,
) {
    companion object {
        const val AUTHENTICATION_INFO = "authenticationInfo"
        const val TAG = "AuthenticationInfo"

        /**
         * Reads and parses the stored JSON on each call, with no caching.
         */
        fun getLocalAuthenticationInfo(): AuthenticationInfo? {
            val jsonString = getLocalAuthenticationInfoJson()
            return transformAuthenticationInfoFromJson(jsonString)
        }

        fun retrieveUserCredentials() = getLocalAuthenticationInfo()

        fun clearUserCredentials() {
            val editor = SecuredPreferenceStore.getSharedInstance().edit()
            editor.putString(AUTHENTICATION_INFO, null)
            editor.commit()
        }

        private fun getLocalAuthenticationInfoJson(): String {
            val jsonString =
                SecuredPreferenceStore.getSharedInstance().getString(AUTHENTICATION_INFO, "{}")
            // A null from the store becomes an empty string, which Moshi cannot parse, so the read
            // ends in the catch branch and returns the all-null instance.
            if (jsonString == null) {
                return "";
            }

            return jsonString
        }

        private fun transformAuthenticationInfoFromJson(jsonString: String?): AuthenticationInfo? {
            try {
                val authenticationInfoType = Types.newParameterizedType(
                    AuthenticationInfo::class.java,
                    AuthenticationInfo::class.java
                )
                val authenticationInfoAdapter: JsonAdapter<AuthenticationInfo?> =
                    MoshiProvider.moshi.adapter(authenticationInfoType)
                // A stored JSON null parses to null and is swapped for the all-null instance here.
                return authenticationInfoAdapter.fromJson(jsonString) ?: AuthenticationInfo()
            } catch (ex: Throwable) {
                Logger.error(
                    TAG,
                    "There was an error in de-serializing transformAuthenticationInfoFromJson.",
                    ex
                )

                return AuthenticationInfo() // we may never return null, the constructor is here so that we return an instance of a class with NULL data.
            }
        }
    }
}
