/*
 * A price held as a float amount plus a currency code. It can travel in a Parcel or through Java
 * serialization, and it defaults to 0 and an empty string.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import android.os.Parcel
import android.os.Parcelable

data class LocalPrice(
        val value: Float = 0F,
        val currencyCode: String = ""
) : Parcelable, java.io.Serializable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LocalPrice> = object : Parcelable.Creator<LocalPrice> {
            override fun createFromParcel(source: Parcel) = LocalPrice(
                    value = source.readFloat(),
                    currencyCode = source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<LocalPrice>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(value)
        dest.writeString(currencyCode)
    }
}
