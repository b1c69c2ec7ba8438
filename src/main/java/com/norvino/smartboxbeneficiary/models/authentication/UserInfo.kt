/*
 * Immutable user profile with nested billing details, changed through copy-based builders and
 * restorable from JSON kept in a secured preference store under the user's email. loadForEmail
 * reads the stored string, then parses it with the shared Moshi instance. A missing entry, a null
 * parse result or any parsing error ends in a default UserInfo with empty fields, so callers
 * receive a non-null value.
 */
package com.norvino.smartboxbeneficiary.models.authentication

import android.os.Parcelable
import com.norvino.smartboxbeneficiary.api.infrastructure.MoshiProvider
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.squareup.moshi.Types
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class UserInfo(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val countryCode: String = "",
    val phoneNumber: String = "",
    val userBillingDetailsInfo: UserBillingDetailsInfo = UserBillingDetailsInfo(),
) : Parcelable, Serializable {

    /**
     * Replaces the whole billing block and keeps the personal fields; the receiver itself is not
     * modified.
     */
    fun withBillingDetails(
        firstName: String,
        lastName: String,
        addressOne: String,
        addressTwo: String,
        city: String,
        postalCode: String,
        billingCountryCode : String,
    ): UserInfo {
        return copy(
            userBillingDetailsInfo = UserBillingDetailsInfo(
                firstName = firstName,
                lastName = lastName,
                addressOne = addressOne,
                addressTwo = addressTwo,
                city = city,
                postalCode = postalCode,
                billingCountryCode = billingCountryCode
            )
        )
    }

    /**
     * Updates only the personal fields; the existing billing details carry over unchanged.
     */
    fun withPersonalDetails(
        firstName: String,
        lastName: String,
        email: String,
        countryCode: String,
        phoneNumber: String
    ): UserInfo {
        return copy(
            firstName = firstName,
            lastName = lastName,
            email = email,
            countryCode = countryCode,
            phoneNumber = phoneNumber,
        )
    }

    companion object {
        /**
         * The email is used as the exact preference key, so the lookup is case- and
         * whitespace-sensitive.
         */
        fun loadForEmail(email: String): UserInfo {
            val jsonString = loadJsonString(email)
            return transformUserInfoFromJson(jsonString)
        }

        // Stored JSON keyed by email; an empty object when nothing was saved
        private fun loadJsonString(email: String): String {
            val prefs = SecuredPreferenceStore.getSharedInstance()
            return prefs.getString(email, "{}") ?: ""
        }

        private fun transformUserInfoFromJson(jsonString: String): UserInfo {
            return try {
                val type = Types.newParameterizedType(
                    UserInfo::class.java,
                    UserInfo::class.java
                )
                val adapter = MoshiProvider.moshi.adapter<UserInfo>(type)
                // A JSON null literal parses to null, so it is also replaced by a default
                // UserInfo.
                adapter.fromJson(jsonString) ?: UserInfo()
            } catch (e: Throwable) {
                Logger.logError(
                    "UserInfo",
                    "There was an error in de-serializing transformUserInfoFromJson. jsonString($jsonString)",
                    e
                )
                // Because Throwable is caught, any adapter or parsing error returns an all-empty
                // UserInfo instead of propagating.
                UserInfo()
            }
        }
    }
}
