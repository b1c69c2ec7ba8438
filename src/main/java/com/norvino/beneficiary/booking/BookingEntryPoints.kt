/*
 * Lists the screens the booking flow can open on, and makes them Parcelable so they can travel
 * inside navigation arguments.
 */
package com.norvino.beneficiary.booking

import android.os.Parcel
import android.os.Parcelable

enum class BookingEntryPoints : Parcelable {
    UPCOMING,
    LANDING,
    PASS,
    OPTIONS,
    EXPERIENCE_LIST_NON_STAY,
    EXPERIENCE_LIST_STAY,
    SPECIAL_VOUCHER,
    EXCHANGE_VOUCHER,
    OPP_VOUCHER;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant's name is written, for example "PASS", and createFromParcel turns it
        // back into the enum constant.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<BookingEntryPoints> {
        override fun createFromParcel(parcel: Parcel): BookingEntryPoints {
            // Throws if the string is null or matches no constant name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BookingEntryPoints?> {
            return arrayOfNulls(size)
        }
    }
}
