/*
 * Holds a session id, an option id, an option hash, a minimum booking duration and a price, and
 * can be written to and rebuilt from an Android Parcel.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import android.os.Parcel
import android.os.Parcelable

data class LocalBedBankData(
    val sessionId: String,
    val optionId: String,
    val optionHash: String,
    val minimumBookingDuration: Int,
    val price: LocalPrice
) : Parcelable {

    /**
     * createFromParcel reads the fields back in this same order, and the price's fields come after
     * the Int, written by LocalPrice itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionId)
        dest.writeString(optionId)
        dest.writeString(optionHash)
        dest.writeInt(minimumBookingDuration)
        price.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalBedBankData> = object : Parcelable.Creator<LocalBedBankData> {
            override fun createFromParcel(source: Parcel): LocalBedBankData {
                // readString()!! throws if any of the three strings was null in the parcel.
                return LocalBedBankData(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    LocalPrice.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<LocalBedBankData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
