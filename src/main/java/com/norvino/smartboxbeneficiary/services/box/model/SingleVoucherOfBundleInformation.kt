/*
 * Carries one voucher id paired with its product id through Android parcels. Both strings are
 * written in a fixed order, and CREATOR reads them back in that same order.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class to store a voucherId with its product
 */
data class SingleVoucherOfBundleInformation(val voucherId: String, val productId: String) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order must match createFromParcel: voucherId first, then productId.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(voucherId)
        parcel.writeString(productId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleVoucherOfBundleInformation> =
            object : Parcelable.Creator<SingleVoucherOfBundleInformation> {
                // Reads the two strings in write order, and the !! makes a missing string throw
                // instead of producing a null field.
                override fun createFromParcel(`in`: Parcel): SingleVoucherOfBundleInformation {
                    return SingleVoucherOfBundleInformation(
                        `in`.readString()!!,
                        `in`.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<SingleVoucherOfBundleInformation?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
