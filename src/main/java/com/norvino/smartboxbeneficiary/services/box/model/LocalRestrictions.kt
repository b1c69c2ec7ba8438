/*
 * Wraps a list of restriction strings so it can be parceled, and, through the Moshi adapter
 * requested by @JsonClass, read from and written to JSON.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalRestrictions(
        val restrictions: List<String>
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LocalRestrictions> = object : Parcelable.Creator<LocalRestrictions> {

            override fun createFromParcel(source: Parcel): LocalRestrictions {
                // createStringArrayList rebuilds the list that writeStringList wrote. The !!
                // throws if a null list is read.
                return LocalRestrictions(source.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<LocalRestrictions?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(restrictions)
    }
}
