/*
 * Holds a user's contact fields plus a nested UserBillingDetailsInfo, passes them through an
 * Android Parcel, and loads a stored copy from a secured preference store. Parceling writes five
 * strings and then hands off to the billing object, which writes its own seven. Reading follows
 * the same order, so the nested data must come last on both sides. getUserInfo reads the JSON
 * stored under the email key and parses it with Moshi, falling back to a UserInfo with all
 * defaults on any failure.
 */
package com.norvino.beneficiary.data.user.models

import android.os.Parcel
import android.os.Parcelable
import app.serialization.MoshiProvider
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import com.squareup.moshi.Types
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import java.io.Serializable

data class UserInfo(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val countryCode: String = "",
    val phoneNumber: String = "",
    val userBillingDetailsInfo: UserBillingDetailsInfo = UserBillingDetailsInfo()
) : Parcelable, Serializable {

    class UserInfoCreator : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            // Reads five strings, then passes the same parcel, at its current position, to the
            // billing creator.
            return UserInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                UserBillingDetailsInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(countryCode)
        out.writeString(phoneNumber)
        // Must stay after the five strings to match the read order in createFromParcel.
        userBillingDetailsInfo.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = UserInfoCreator()

        fun getUserInfo(email: String): UserInfo {
            return parseUserInfo(readSecuredJson(email))
        }

        private fun readSecuredJson(email: String): String {
            val prefs = SecuredPreferenceStore.getSharedInstance()
            // A missing key yields "{}" rather than null.
            return prefs.getString(email, "{}") ?: ""
        }

        private fun parseUserInfo(jsonString: String): UserInfo {
            return runCatching {
                val objType = Types.newParameterizedType(UserInfo::class.java, UserInfo::class.java)
                val jsonAdapter = MoshiProvider.moshi.adapter<UserInfo>(objType)
                // fromJson may return null; the elvis below turns both that and a caught exception
                // into UserInfo(), and the log records only the input length.
                jsonAdapter.fromJson(jsonString)
            }.onFailure { cause ->
                Logger.error("UserInfo", "There was an error in de-serializing " +
                    "transformUserInfoFromJson. jsonLength(${jsonString.length})", cause)
            }.getOrNull()
            ?: UserInfo()
        }
    }
}
