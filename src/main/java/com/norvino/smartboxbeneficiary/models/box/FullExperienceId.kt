/*
 * Pairs a voucher id with an experience id and makes the pair Parcelable, writing both strings in
 * declaration order and reading them back in that order.
 */
package com.norvino.smartboxbeneficiary.models.box

import android.os.Parcel
import android.os.Parcelable

data class FullExperienceId(
        val voucherId: String,
        val experienceId: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(voucherId)
        writeString(experienceId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FullExperienceId> = object : Parcelable.Creator<FullExperienceId> {
            // Both fields are non-null, so each read is asserted with !!, and a null in the parcel
            // raises NullPointerException.
            override fun createFromParcel(source: Parcel): FullExperienceId = FullExperienceId(
                    source.readString()!!,
                    source.readString()!!
            )
            override fun newArray(size: Int): Array<FullExperienceId?> = arrayOfNulls(size)
        }
    }
}
