/*
 * Carries checkout address and contact fields across Android parcels and converts them to and from
 * FormInfo. fromFormInfo copies a FormInfo in, writeToParcel writes the fields one after another,
 * and CREATOR reads them back in the same order, after which toFormInfo builds a FormInfo again.
 */
package com.norvino.beneficiary.features.buyer.checkout.customer.dto

import android.os.Parcel
import android.os.Parcelable
import app.checkout.FormInfo
import java.util.Locale

data class FormInfoDTO(
    val firstName: String,
    val lastName: String,
    val fullAddress: String,
    val city: String,
    val country: Locale?,
    val province: String?,
    val postalCode: String,
    val addressNumber: String?,
    val phoneNumber: String,
) : Parcelable {
    fun toFormInfo() = FormInfo(firstName, lastName, fullAddress, city, country, province, postalCode, addressNumber, phoneNumber)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcels hold no field names, so this write order must match the read order in
     * createFromParcel exactly; swapping two lines would shift each later value into the wrong
     * field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(fullAddress)
        dest.writeString(city)
        // Locale goes through Java serialization; a null country is written and read back as null.
        dest.writeSerializable(country)
        dest.writeString(province)
        dest.writeString(postalCode)
        dest.writeString(addressNumber)
        dest.writeString(phoneNumber)
    }

    companion object {
        fun fromFormInfo(formInfo: FormInfo): FormInfoDTO {
            return FormInfoDTO(
                formInfo.firstName,
                formInfo.lastName,
                formInfo.fullAddress,
                formInfo.city,
                formInfo.country,
                formInfo.province,
                formInfo.postalCode,
                formInfo.addressNumber,
                formInfo.phoneNumber
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FormInfoDTO> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<FormInfoDTO> {
        override fun createFromParcel(source: Parcel): FormInfoDTO {
            // The fields read with !! are non-null properties, so writeToParcel never writes null
            // for them; a parcel holding null there would throw a NullPointerException here.
            return FormInfoDTO(
                firstName = source.readString()!!,
                lastName = source.readString()!!,
                fullAddress = source.readString()!!,
                city = source.readString()!!,
                country = source.readSerializable() as Locale?,
                province = source.readString(),
                postalCode = source.readString()!!,
                addressNumber = source.readString(),
                phoneNumber = source.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<FormInfoDTO?> {
            return arrayOfNulls(size)
        }
    }
}
