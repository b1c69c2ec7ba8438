/*
 * Holds an activity's description, booking-flow text and a nullable flag, and serializes them to a
 * Parcel. The two strings are written as-is. The flag takes two ints: a presence marker, then the
 * value only when present.
 */
package com.norvino.smartboxbeneficiary.services.activity.model.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * Detailed activity text; hasMelveTo is tri-state, with null meaning unknown.
 */
data class FullInfo(
    val description: String,
    val beneficiaryBookingFlow: String,
    val hasMelveTo: Boolean? = null
) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty string rather than failing construction.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(beneficiaryBookingFlow)
        // For example, null writes a single 0, false writes 1 then 0, and true writes 1 then 1;
        // the Parcel constructor reads the second int only after a non-zero marker.
        parcel.writeInt(
            if (hasMelveTo != null) {
                1
            } else {
                0
            }
        )
        hasMelveTo?.let {
            parcel.writeInt(
                if (it) {
                    1
                } else {
                    0
                }
            )
        }
    }

    class FullInfoCreator : Parcelable.Creator<FullInfo> {
        override fun createFromParcel(parcel: Parcel) = FullInfo(parcel)

        override fun newArray(size: Int): Array<FullInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FullInfo> = FullInfoCreator()
    }
}
