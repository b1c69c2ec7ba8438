/*
 * Carries a required voucher id and an optional product id through an Intent as a Parcelable.
 */
package com.norvino.smartboxbeneficiary.views.boxmap.models

import android.os.Parcel
import android.os.Parcelable

data class BoxMapPlusActivityParameters(
        val voucherId: String,
        val productId: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voucherId)
        parcel.writeString(productId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoxMapPlusActivityParameters> {
        /**
         * Reads the strings in the same order writeToParcel wrote them, voucherId then productId;
         * a change to one order must be matched in the other.
         */
        override fun createFromParcel(parcel: Parcel): BoxMapPlusActivityParameters {
            return BoxMapPlusActivityParameters(
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<BoxMapPlusActivityParameters?> {
            return arrayOfNulls(size)
        }
    }

}
