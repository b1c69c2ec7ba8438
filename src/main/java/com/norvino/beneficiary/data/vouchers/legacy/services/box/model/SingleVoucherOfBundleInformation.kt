/*
 * Pairs a voucher id with its product id and parcels them as two strings.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import android.os.Parcel
import android.os.Parcelable

data class SingleVoucherOfBundleInformation(val voucherId: String, val productId: String): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(voucherId)
        out.writeString(productId)
    }

    companion object CREATOR : Parcelable.Creator<SingleVoucherOfBundleInformation> {
        /**
         * Reads the two strings in the order writeToParcel wrote them. A null for either one
         * throws a NullPointerException through !!.
         */
        override fun createFromParcel(parcel: Parcel): SingleVoucherOfBundleInformation =
            SingleVoucherOfBundleInformation(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<SingleVoucherOfBundleInformation?> = arrayOfNulls(size)
    }
}
