/*
 * Carries seven billing strings, each defaulting to empty, and moves them through an Android
 * Parcel. writeToParcel writes the fields in a fixed order and the nested creator reads them back
 * in that same order, so both must change together.
 */
package com.norvino.beneficiary.data.user.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Contains billing details info of the [User] such as firstname, lastname, address etc
 */
data class UserBillingDetailsInfo(
    val firstName: String = "",
    val lastName: String = "",
    val addressOne: String = "",
    val addressTwo: String = "",
    val city: String = "",
    val postalCode: String = "",
    val billingCountryCode: String = ""
) : Parcelable, Serializable {
    class UserBillingDetailsInfoCreator : Parcelable.Creator<UserBillingDetailsInfo> {
        /**
         * Reads the seven strings by position; the !! throws if any slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): UserBillingDetailsInfo {
            return UserBillingDetailsInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserBillingDetailsInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(addressOne)
        out.writeString(addressTwo)
        out.writeString(city)
        out.writeString(postalCode)
        out.writeString(billingCountryCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBillingDetailsInfo> =
            UserBillingDetailsInfoCreator()
    }
}
