/*
 * Describes a partner location with optional address, coordinates, certifications and contacts,
 * and flattens it into an Android Parcel field by field. writeToParcel and PartnerCreator share
 * one fixed layout: nine strings, two serialized decimals, a count followed by certification
 * names, then a presence flag and, when it is set, the PartnerContacts layout. The parcel carries
 * no field names, so any field added or moved must change both sides the same way.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.math.BigDecimal

data class Partner constructor(
    val id: String? = null,
    val name: String? = null,
    val address: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val regionName: String? = null,
    val supplementalCharges: String? = null,
    val countryCode: String? = null,
    val countryName: String? = null,
    val longitude: BigDecimal? = null,
    val latitude: BigDecimal? = null,
    val certifications: Set<Certification> = setOf(),
    val contacts: PartnerContacts? = null
) : Parcelable, Serializable {

    enum class Certification {
        COVID_19,
        CUSTOMER_FAVOURITE,
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(postalCode)
        dest.writeString(regionName)
        dest.writeString(supplementalCharges)
        dest.writeString(countryCode)
        dest.writeString(countryName)
        // BigDecimal goes through Java serialization, which accepts null, so missing coordinates
        // need no separate presence flag.
        dest.writeSerializable(longitude)
        dest.writeSerializable(latitude)
        // Certifications are stored as a size followed by each constant's name. For example,
        // {COVID_19} becomes 1 and then "COVID_19", and an empty set becomes just 0.
        dest.writeInt(certifications.size)
        certifications.forEach {
            dest.writeString(it.name)
        }
        // The 0/1 flag tells the reader whether a PartnerContacts block follows.
        if (contacts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            contacts.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Partner> = PartnerCreator()
    }

    class PartnerCreator : Parcelable.Creator<Partner> {

        override fun createFromParcel(parcel: Parcel): Partner {
            val id = parcel.readString()
            val name = parcel.readString()
            val address = parcel.readString()
            val city = parcel.readString()
            val postalCode = parcel.readString()
            val regionName = parcel.readString()
            val supplementalCharges = parcel.readString()
            val countryCode = parcel.readString()
            val countryName = parcel.readString()
            val longitude = parcel.readSerializable() as BigDecimal?
            val latitude = parcel.readSerializable() as BigDecimal?
            val certificationsCount = parcel.readInt()
            // The stored count bounds the loop. Names go into a set, so a repeated name would
            // collapse into one entry, and valueOf throws on a name matching no constant.
            val certifications = mutableSetOf<Certification>()
            repeat(certificationsCount) {
                certifications.add(Certification.valueOf(parcel.readString()!!))
            }
            // contacts is the last argument, so its flag and block are read only after every
            // earlier field has been consumed.
            return Partner(
                id = id,
                name = name,
                address = address,
                city = city,
                postalCode = postalCode,
                regionName = regionName,
                supplementalCharges = supplementalCharges,
                countryCode = countryCode,
                countryName = countryName,
                longitude = longitude,
                latitude = latitude,
                certifications = certifications,
                contacts = if (parcel.readInt() == 0) null else PartnerContacts.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Partner?> {
            return arrayOfNulls(size)
        }
    }
}
