/*
 * Holds an optional latitude and longitude as BigDecimal values and writes both to a Parcel as
 * serializables. The nested creator reads them back in the same order, latitude first. Either
 * coordinate may be null and comes back as null.
 */
package com.norvino.smartboxbeneficiary.state.states

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.math.BigDecimal

data class Coordinates(val latitude: BigDecimal?, val longitude: BigDecimal?) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(latitude)
        parcel.writeSerializable(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = CoordinatesCreator()
    }

    class CoordinatesCreator : Parcelable.Creator<Coordinates> {
        override fun createFromParcel(parcel: Parcel): Coordinates {
            // The read order must match writeToParcel, or the two coordinates are swapped.
            return Coordinates(parcel.readSerializable() as BigDecimal?, parcel.readSerializable() as BigDecimal?)
        }
        override fun newArray(size: Int): Array<Coordinates?> {
            return arrayOfNulls(size)
        }
    }
}
