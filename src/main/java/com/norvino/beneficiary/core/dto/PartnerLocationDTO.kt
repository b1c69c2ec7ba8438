/*
 * Carries a partner's physical address and optional coordinates as a Parcelable and converts it
 * field for field to and from PartnerLocationLegacy. The parcel layout is six strings in
 * constructor order, then longitude and latitude, each preceded by a 0/1 flag.
 * PartnerLocationCreator must read them in that same order. PartnerDTO embeds this layout right
 * after its own location flag, so any change here also shifts what PartnerDTO reads afterwards.
 * equals, hashCode and toString cover all eight fields.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import partner.model.PartnerLocationLegacy

/**
 * [PartnerLocationDTO] is a network partner's physical location.
 */
class PartnerLocationDTO constructor(
    private val city: String,
    private val address: String,
    private val regionName: String?,
    private val postalCode: String?,
    private val countryCode: String?,
    private val countryName: String?,
    private val longitude: Double?,
    private val latitude: Double?
) : Parcelable {

    companion object PartnerLocationCompanion {

        /**
         * Copies all eight fields one to one; city and address are non-null here, so the legacy
         * values passed in must be non-null too.
         */
        fun fromLocation(location: PartnerLocationLegacy): PartnerLocationDTO {
            return PartnerLocationDTO(
                location.city,
                location.address,
                location.regionName,
                location.postalCode,
                location.countryCode,
                location.countryName,
                location.longitude,
                location.latitude
            )
        }

        /**
         * Static creator that Android looks up when unparcelling; PartnerDTO also calls it
         * directly for its nested location.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerLocationDTO> = PartnerLocationCreator()
    }

    /**
     * Coordinates are nullable Doubles and so compare with Double.equals, under which two NaN
     * values are equal and 0.0 differs from -0.0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerLocationDTO) return false

        if (city != other.city) return false
        if (address != other.address) return false
        if (regionName != other.regionName) return false
        if (postalCode != other.postalCode) return false
        if (countryCode != other.countryCode) return false
        if (countryName != other.countryName) return false
        if (longitude != other.longitude) return false
        if (latitude != other.latitude) return false

        return true
    }

    /**
     * Mixes all eight fields in the same order as equals; nullable fields contribute 0 when null.
     */
    override fun hashCode(): Int {
        var result = city.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + (regionName?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (countryName?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PartnerLocationDTO(city=$city, address=$address, regionName=$regionName, postalCode=$postalCode, countryCode=$countryCode, countryName=$countryName, longitude=$longitude, latitude=$latitude)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go out first, in the order createFromParcel reads them; writeString also accepts the
     * nullable ones.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(city)
        out.writeString(address)
        out.writeString(regionName)
        out.writeString(postalCode)
        out.writeString(countryCode)
        out.writeString(countryName)

        // A flag precedes each coordinate because a double cannot be written as null; for example,
        // longitude 10.5 with no latitude writes 1, 10.5, 0.
        if (null == longitude) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude)
        }

        if (null == latitude) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude)
        }
    }

    /**
     * Builds the legacy model from the same eight fields, the inverse of fromLocation.
     */
    fun toLocation(): PartnerLocationLegacy {
        return PartnerLocationLegacy(
            city,
            address,
            regionName,
            postalCode,
            countryCode,
            countryName,
            longitude,
            latitude
        )
    }

    class PartnerLocationCreator : Parcelable.Creator<PartnerLocationDTO> {

        /**
         * Reads in write order; !! throws NullPointerException if a null string is read for city
         * or address.
         */
        override fun createFromParcel(parcel: Parcel): PartnerLocationDTO {
            val city = parcel.readString()!!
            val address = parcel.readString()!!
            val regionName = parcel.readString()
            val postalCode = parcel.readString()
            val countryCode = parcel.readString()
            val countryName = parcel.readString()

            // A zero flag yields null without reading a double; any other value reads the next
            // double as the coordinate.
            val longitudeExists = parcel.readInt()
            val longitude = if (0 == longitudeExists) null else parcel.readDouble()
            val latitudeExists = parcel.readInt()
            val latitude = if (0 == latitudeExists) null else parcel.readDouble()

            return PartnerLocationDTO(
                city,
                address,
                regionName,
                postalCode,
                countryCode,
                countryName,
                longitude,
                latitude
            )
        }

        /**
         * Parcel uses this to allocate typed arrays of locations, with every slot starting as
         * null.
         */
        override fun newArray(size: Int): Array<PartnerLocationDTO?> {
            return arrayOfNulls(size)
        }
    }
}
