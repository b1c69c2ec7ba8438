/*
 * Packs a bundle product id, a list of product ids, an analytics screen name and a new-account
 * flag into a Parcel, and rebuilds them through CREATOR.
 */
package com.norvino.smartboxbeneficiary.views.success.model

import android.os.Parcel
import android.os.Parcelable

class BundleSuccessParameters(val bundleProductId: String, val listOfProductIs : List<String>,
                              val analyticsScreenName: String, val isNewAccount: Boolean) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, and turns any nonzero int back
     * into true.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.createStringArrayList(), parcel.readString(), parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bundleProductId)
        parcel.writeStringList(listOfProductIs)
        parcel.writeString(analyticsScreenName)
        parcel.writeInt(if (isNewAccount) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BundleSuccessParameters> {
        override fun createFromParcel(parcel: Parcel) = BundleSuccessParameters(parcel)
        override fun newArray(size: Int) = arrayOfNulls<BundleSuccessParameters>(size)
    }
}
