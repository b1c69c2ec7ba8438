/*
 * Holds a latitude and a longitude as BigDecimal, either of which may be null, and parcels both
 * through Java serialization.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.math.BigDecimal

data class Coordinates(val latitude: BigDecimal?, val longitude: BigDecimal?) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written latitude first, then longitude, matching the read order in CoordinatesCreator. A
     * null value round-trips as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(latitude)
        dest.writeSerializable(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coordinates> = CoordinatesCreator()
    }

    class CoordinatesCreator : Parcelable.Creator<Coordinates> {
        override fun createFromParcel(parcel: Parcel) = Coordinates(
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
        )

        override fun newArray(size: Int): Array<Coordinates?> {
            return arrayOfNulls(size)
        }
    }
}
