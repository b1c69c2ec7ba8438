/*
 * Parcels a partner's contact details and converts them to and from PartnerContactsLegacy. The
 * three optional strings are written directly. The optional preferred contact method is written as
 * a 0/1 flag followed, when present, by the constant's name. The two when expressions map the
 * nested enum and the legacy ContactMethod one to one by name and keep null as null.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import partner.model.PartnerContactsLegacy

/**
 * All parameters default to null, so PartnerContactsDTO() stands for a partner with no contact
 * details at all.
 */
data class PartnerContactsDTO(val phoneNumber: String? = null,
                              val emailAddress: String? = null,
                              val website: String? = null,
                              val preferredContactMethod: PreferredContactMethod? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PartnerContactsDTO> {
            override fun createFromParcel(parcel: Parcel): PartnerContactsDTO {
                // The flag is read before any name, and only a nonzero flag means a name follows.
                // valueOf throws IllegalArgumentException for a name that matches no constant.
                return PartnerContactsDTO(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PreferredContactMethod.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<PartnerContactsDTO?> {
                return arrayOfNulls(size)
            }
        }


        fun fromContacts(contacts: PartnerContactsLegacy): PartnerContactsDTO {
            return PartnerContactsDTO(
                contacts.phoneNumber,
                contacts.emailAddress,
                contacts.website,
                when (contacts.preferredContactMethod) {
                    // An unset method stays null rather than becoming NO_PREFERENCE, so the two
                    // cases remain distinct.
                    null -> null

                    PartnerContactsLegacy.ContactMethod.PHONE_NUMBER -> PreferredContactMethod.PHONE_NUMBER
                    PartnerContactsLegacy.ContactMethod.EMAIL_ADDRESS -> PreferredContactMethod.EMAIL_ADDRESS
                    PartnerContactsLegacy.ContactMethod.WEBSITE -> PreferredContactMethod.WEBSITE
                    PartnerContactsLegacy.ContactMethod.ON_PREMISES -> PreferredContactMethod.ON_PREMISES
                    PartnerContactsLegacy.ContactMethod.NO_PREFERENCE -> PreferredContactMethod.NO_PREFERENCE
                }
            )
        }
    }

    /**
     * Constant names are what gets parcelled. Renaming one changes the written form, and valueOf
     * must see the same name when reading.
     */
    enum class PreferredContactMethod {
        PHONE_NUMBER,
        EMAIL_ADDRESS,
        WEBSITE,
        ON_PREMISES,
        NO_PREFERENCE
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(emailAddress)
        parcel.writeString(website)

        if (preferredContactMethod == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeString(preferredContactMethod.name)
        }
    }

    /**
     * The when has no else branch, so adding a PreferredContactMethod constant stops this from
     * compiling until it is mapped.
     */
    fun toContacts(): PartnerContactsLegacy = PartnerContactsLegacy(
        phoneNumber,
        emailAddress,
        website,
        when (preferredContactMethod) {
            null -> null

            PreferredContactMethod.PHONE_NUMBER  -> PartnerContactsLegacy.ContactMethod.PHONE_NUMBER
            PreferredContactMethod.EMAIL_ADDRESS -> PartnerContactsLegacy.ContactMethod.EMAIL_ADDRESS
            PreferredContactMethod.WEBSITE       -> PartnerContactsLegacy.ContactMethod.WEBSITE
            PreferredContactMethod.ON_PREMISES   -> PartnerContactsLegacy.ContactMethod.ON_PREMISES
            PreferredContactMethod.NO_PREFERENCE -> PartnerContactsLegacy.ContactMethod.NO_PREFERENCE
        }
    )
}
