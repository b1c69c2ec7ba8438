/*
 * Holds a required voucher id and two optional strings as a value object that can be passed
 * between Android components through Parcelable. Equality, hashing and toString all cover the same
 * three fields. The Parcel layout is three strings in declaration order, written by writeToParcel
 * and read back by CREATOR.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.models

import android.os.Parcel
import android.os.Parcelable

class BoxDetailsPlusParameters(
    val voucherId: String,
    val productId: String?,
    val bedBankActivityNoAvailability: String?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxDetailsPlusParameters) return false

        if (voucherId != other.voucherId) return false
        if (productId != other.productId) return false
        if (bedBankActivityNoAvailability != other.bedBankActivityNoAvailability) return false

        return true
    }

    override fun hashCode(): Int {
        var result = voucherId.hashCode()
        // A null field adds 0, so with both optional fields null the result is 31 * 31 *
        // voucherId.hashCode(), which is 961 times the voucher hash.
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (bedBankActivityNoAvailability?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "BoxDetailsPlusParameters(voucherId=$voucherId, productId=$productId, " +
            "bedBankActivityNoAvailability=$bedBankActivityNoAvailability)"

    companion object CREATOR : Parcelable.Creator<BoxDetailsPlusParameters> {
        override fun createFromParcel(parcel: Parcel): BoxDetailsPlusParameters =
            BoxDetailsPlusParameters(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<BoxDetailsPlusParameters?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voucherId)
        parcel.writeString(productId)
        parcel.writeString(bedBankActivityNoAvailability)
    }
}
