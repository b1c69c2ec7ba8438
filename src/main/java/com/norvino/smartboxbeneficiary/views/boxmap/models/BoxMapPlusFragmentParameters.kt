/*
 * Carries a voucher id and the name of the calling screen to the map fragment as a Parcelable.
 */
package com.norvino.smartboxbeneficiary.views.boxmap.models

import android.os.Parcel
import android.os.Parcelable

class BoxMapPlusFragmentParameters(
        val voucherId: String,
        val currentScreenName: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voucherId)
        parcel.writeString(currentScreenName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoxMapPlusFragmentParameters> {
        /**
         * Reads the two strings in the order writeToParcel writes them, voucherId first, then
         * currentScreenName; swapping either side silently exchanges the values.
         */
        override fun createFromParcel(parcel: Parcel): BoxMapPlusFragmentParameters {
            return BoxMapPlusFragmentParameters(
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<BoxMapPlusFragmentParameters?> {
            return arrayOfNulls(size)
        }
    }
}
