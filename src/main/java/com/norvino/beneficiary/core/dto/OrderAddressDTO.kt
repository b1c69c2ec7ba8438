/*
 * Converts an order address between the OrderAddress model and an Android Parcel. fromAddress and
 * toAddress copy the twelve fields positionally and convert only the country, through
 * CountryCodeDTO. writeToParcel writes eleven strings and then lets the country write itself, and
 * CREATOR reads them back at the same positions, so adding, removing or reordering a field means
 * changing both together. equals compares every field, including the nested country.
 */
package com.norvino.beneficiary.core.dto

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.order.OrderAddress

data class OrderAddressDTO(
    val title: String?,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val addressLine1: String,
    val addressLine2: String?,
    val addressLine3: String?,
    val addressNumber: String?,
    val province: String?,
    val city: String,
    val postalCode: String,
    val country: CountryCodeDTO) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderAddressDTO> = object : Parcelable.Creator<OrderAddressDTO> {
            // Reads are purely positional, with no field tags. The non-null fields were written
            // from non-null properties, so a !! only throws a NullPointerException if the parcel
            // is out of step with writeToParcel.
            override fun createFromParcel(parcel: Parcel): OrderAddressDTO {
                return OrderAddressDTO(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcelableCreator<CountryCodeDTO>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<OrderAddressDTO?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Argument order must follow the constructor's declaration order. Every field but the
         * country is a string, so swapping two of them would still compile.
         */
        fun fromAddress(address: OrderAddress): OrderAddressDTO = OrderAddressDTO(
            address.title,
            address.firstName,
            address.lastName,
            address.phoneNumber,
            address.addressLine1,
            address.addressLine2,
            address.addressLine3,
            address.addressNumber,
            address.province,
            address.city,
            address.postalCode,
            CountryCodeDTO.fromCountryCode(address.country)
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phoneNumber)
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(addressLine3)
        parcel.writeString(addressNumber)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(postalCode)
        // No presence flag comes before the country because it is non-null. The reader calls
        // CountryCodeDTO's creator directly at this position, so both sides must keep the country
        // in the same place.
        country.writeToParcel(parcel, flags)
    }

    // A failed cast (null or another type) counts as not equal
    override fun equals(other: Any?): Boolean = try {
        other as OrderAddressDTO
        title == other.title
                && firstName == other.firstName
                && lastName == other.lastName
                && phoneNumber == other.phoneNumber
                && addressLine1 == other.addressLine1
                && addressLine2 == other.addressLine2
                && addressLine3 == other.addressLine3
                && addressNumber == other.addressNumber
                && province == other.province
                && city == other.city
                && postalCode == other.postalCode
                && country == other.country
    }
    catch (e: Exception) {
        false
    }

    /**
     * Reverses fromAddress. Values go to OrderAddress positionally, so their order has to match
     * that constructor's parameters.
     */
    fun toAddress(): OrderAddress = OrderAddress(
        title,
        firstName,
        lastName,
        phoneNumber,
        addressLine1,
        addressLine2,
        addressLine3,
        addressNumber,
        province,
        city,
        postalCode,
        country.toCountryCode())
}
