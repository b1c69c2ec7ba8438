/*
 * Holds an optional star average and label and parcels them, writing a presence flag before the
 * float.
 */
package com.norvino.smartboxbeneficiary.state.states

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Rating(
        val starSummary: Float? = null,
        val label: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rating> = object : Parcelable.Creator<Rating> {

            override fun createFromParcel(parcel: Parcel) = Rating(
                    starSummary = if (parcel.readInt() != 0) parcel.readFloat() else null,
                    label = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Rating>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Float? has no null form in a parcel, so 1 is written before the value and 0 alone
        // marks null; createFromParcel reads the flag first. For example, 4.5f writes 1 and then
        // 4.5.
        if (starSummary != null) {
            parcel.writeInt(1)
            parcel.writeFloat(starSummary)
        } else {
            parcel.writeInt(0)
        }
        with(parcel) {
            writeString(label)
        }
    }
}
