/*
 * Holds a partner's optional contact, location and certification details and parcels them field by
 * field. writeToParcel writes ten strings, then two nullable BigDecimals as serializables, then a
 * count followed by the certification names. createFromParcel reads them back in exactly that
 * order, so adding or reordering a field needs the same change in both methods.
 */
package com.norvino.smartboxbeneficiary.state.states

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.math.BigDecimal

data class Partner(
        val id: String? = null,
        val name: String? = null,
        val address: String? = null,
        val city: String? = null,
        val postalCode: String? = null,
        val regionName: String? = null,
        val phoneNumber: String? = null,
        val supplementalCharges: String? = null,
        private val countryCode: String? = null,
        private val countryName: String? = null,
        val longitude: BigDecimal? = null,
        val latitude: BigDecimal? = null,
        val certifications: Set<Certification> = emptySet()
) : Parcelable, Serializable {
    /**
     * The names of these constants are written to the parcel and looked up again with valueOf, so
     * renaming one breaks reading any parcel that still holds the old name.
     */
    enum class Certification {COVID_19}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Partner> = object : Parcelable.Creator<Partner> {
            override fun createFromParcel(parcel: Parcel) = Partner(
                    id = parcel.readString(),
                    name = parcel.readString(),
                    address = parcel.readString(),
                    city = parcel.readString(),
                    postalCode = parcel.readString(),
                    regionName = parcel.readString(),
                    phoneNumber = parcel.readString(),
                    supplementalCharges = parcel.readString(),
                    countryCode = parcel.readString(),
                    countryName = parcel.readString(),
                    longitude = parcel.readSerializable() as BigDecimal?,
                    latitude = parcel.readSerializable() as BigDecimal?,
                    certifications = (0 until parcel.readInt()).map {
                        // Each entry is read as a non-null name; a null or unknown name throws
                        // instead of being skipped.
                        Certification.valueOf(parcel.readString()!!)
                    }.toMutableSet()
            )

            override fun newArray(size: Int) = arrayOfNulls<Partner>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeString(address)
            writeString(city)
            writeString(postalCode)
            writeString(regionName)
            writeString(phoneNumber)
            writeString(supplementalCharges)
            writeString(countryCode)
            writeString(countryName)
            writeSerializable(longitude)
            writeSerializable(latitude)
            // The count prefix tells the reader how many names follow. For example, {COVID_19}
            // writes 1 and then "COVID_19", while an empty set writes only 0.
            writeInt(certifications.size)
            for (cert in certifications) {
                writeString(cert.name)
            }
        }
    }
}
