/*
 * Carries a named place with a radius and optional coordinates as a Parcelable. The layout is
 * name, description, qualifiedName, radius, then latitude and longitude, each behind a 0/1
 * presence flag. PlaceCreator reads these back positionally in a single constructor call. Unlike
 * the coordinates, radius is a non-null Double written without a flag.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * [PlaceDTO] is a place in the network.
 */
class PlaceDTO constructor(
    private val name: String,
    private val description: String?,
    private val qualifiedName: String,
    private val radius: Double,
    private val latitude: Double?,
    private val longitude: Double?
) : Parcelable {

    companion object PlaceCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceDTO> = PlaceCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceDTO) return false

        if (name != other.name) return false
        if (description != other.description) return false
        if (qualifiedName != other.qualifiedName) return false
        // For the primitive radius, compareTo treats NaN as equal to itself and 0.0 as different
        // from -0.0, matching how the nullable coordinates compare and how hashCode hashes them.
        if (radius.compareTo(other.radius) != 0) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + qualifiedName.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlaceDTO(name=$name, description=$description, qualifiedName=$qualifiedName, radius=$radius, latitude=$latitude, longitude=$longitude)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in PlaceCreator; description is the only nullable
     * string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(description)
        out.writeString(qualifiedName)
        out.writeDouble(radius)

        // A flag precedes each coordinate; for example, a null latitude with longitude 2.0 writes
        // 0, 1, 2.0.
        if (null == latitude) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude)
        }

        if (null == longitude) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude)
        }
    }

    class PlaceCreator : Parcelable.Creator<PlaceDTO> {

        /**
         * Kotlin evaluates constructor arguments left to right, which is what keeps these inline
         * reads aligned with the write order; each flag read decides whether the next double
         * belongs to that coordinate.
         */
        override fun createFromParcel(parcel: Parcel): PlaceDTO {
            return PlaceDTO(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        /**
         * Parcel uses this to allocate typed arrays of places, with every slot starting as null.
         */
        override fun newArray(size: Int): Array<PlaceDTO?> {
            return arrayOfNulls(size)
        }
    }
}
