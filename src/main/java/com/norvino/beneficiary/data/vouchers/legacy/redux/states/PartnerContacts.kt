/*
 * Carries a partner's optional phone, email, website and preferred way of being contacted, and
 * writes them to and reads them from an Android Parcel. The three strings go first, followed by a
 * 0/1 flag. Only when the flag is 1 does the enum's name follow, written by PreferredContactMethod
 * itself. PartnerContactsCreator reads in exactly that order. Partner embeds this layout after its
 * own fields, so a change here also shifts what Partner reads.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import android.os.Parcel
import android.os.Parcelable

data class PartnerContacts constructor(
    val phoneNumber: String? = null,
    val emailAddress: String? = null,
    val website: String? = null,
    val preferredContactMethod: PreferredContactMethod? = null
) : Parcelable {

    enum class PreferredContactMethod : Parcelable {
        PHONE_NUMBER,
        EMAIL_ADDRESS,
        WEBSITE,
        ON_PREMISES,
        NO_PREFERENCE,
        ;

        override fun describeContents(): Int = 0

        /**
         * Only the constant name is stored, so a renamed constant would no longer match in the
         * reader's valueOf.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<PreferredContactMethod> = PreferredContactMethodCreator()
        }

        class PreferredContactMethodCreator : Parcelable.Creator<PreferredContactMethod> {

            override fun createFromParcel(parcel: Parcel): PreferredContactMethod {
                return PreferredContactMethod.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PreferredContactMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phoneNumber)
        dest.writeString(emailAddress)
        dest.writeString(website)
        // The enum always writes a non-null name, so a missing value has to be signalled by this
        // flag instead.
        if (preferredContactMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            preferredContactMethod.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerContacts> = PartnerContactsCreator()
    }

    class PartnerContactsCreator : Parcelable.Creator<PartnerContacts> {

        override fun createFromParcel(parcel: Parcel): PartnerContacts {
            // Arguments are read in the order written, matching writeToParcel. The flag decides
            // whether one more string is consumed.
            return PartnerContacts(
                phoneNumber = parcel.readString(),
                emailAddress = parcel.readString(),
                website = parcel.readString(),
                preferredContactMethod = if (parcel.readInt() == 0) null else PreferredContactMethod.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PartnerContacts?> {
            return arrayOfNulls(size)
        }
    }
}
