/*
 * A price amount and currency code that can travel in an Android Parcel or through Java
 * serialization. Without arguments it is zero with an empty code.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class LocalPrice(
    val value: Float = 0f,
    val currencyCode: String = ""
) : Parcelable, Serializable {
    /**
     * Reads value and then currencyCode, the order writeToParcel writes them in. A null string
     * throws at the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(value)
        parcel.writeString(currencyCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalPrice> {
        override fun createFromParcel(parcel: Parcel): LocalPrice {
            return LocalPrice(parcel)
        }

        override fun newArray(size: Int): Array<LocalPrice?> {
            return arrayOfNulls(size)
        }
    }
}
