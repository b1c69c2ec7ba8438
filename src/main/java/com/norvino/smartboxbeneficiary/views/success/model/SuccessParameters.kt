/*
 * Packs a title, a message and an analytics screen name into a Parcel, and CREATOR rebuilds them
 * through the private Parcel constructor.
 */
package com.norvino.smartboxbeneficiary.views.success.model

import android.os.Parcel
import android.os.Parcelable

class SuccessParameters(val title: String, val message: String, val analyticsScreenName: String) : Parcelable {
    /**
     * The three strings are read back in the order writeToParcel wrote them.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(analyticsScreenName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SuccessParameters> {
        override fun createFromParcel(parcel: Parcel) = SuccessParameters(parcel)
        override fun newArray(size: Int) = arrayOfNulls<SuccessParameters>(size)
    }
}
