/*
 * Holds an optional star summary with a label and packs them into an Android Parcel. It writes a
 * 0/1 flag, then the float only when present, then the label string, and RatingCreator reads them
 * back in that order.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Rating constructor(
    val starSummary: Float? = null,
    val label: String? = null,
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A primitive float cannot stand for null, so the flag marks absence. For example, null
        // writes just 0, while 4.5 writes 1 and then 4.5.
        if (starSummary == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(starSummary!!)
        }
        dest.writeString(label)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Rating> = RatingCreator()
    }

    class RatingCreator : Parcelable.Creator<Rating> {

        override fun createFromParcel(parcel: Parcel): Rating {
            return Rating(
                starSummary = if (parcel.readInt() == 0) null else parcel.readFloat(),
                label = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Rating?> {
            return arrayOfNulls(size)
        }
    }
}
