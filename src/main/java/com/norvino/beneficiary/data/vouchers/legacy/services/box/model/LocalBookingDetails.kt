/*
 * Holds a booking's start date, whether it can be cancelled, an optional cancellation window and
 * end date, and a status, and flattens them into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a Parcel carries no
 * field names.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime

data class LocalBookingDetails(
    val dateFrom: LocalDateTime,
    val isCancellable: Boolean,
    val cancellationPolicyDays: Float? = null,
    val cancellableUntilDate: LocalDateTime? = null,
    val dateTo: LocalDateTime? = null,
    val status: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(dateFrom)
        // The boolean is written as an int, 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(if (isCancellable) {
            1
        } else {
            0
        })
        // A leading 0 or 1 flag tells the reader whether a float follows, so a null value survives
        // the round trip.
        if (cancellationPolicyDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(cancellationPolicyDays)
        }
        dest.writeSerializable(cancellableUntilDate)
        dest.writeSerializable(dateTo)
        dest.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<LocalBookingDetails> {
        override fun createFromParcel(parcel: Parcel): LocalBookingDetails {
            return LocalBookingDetails(
                parcel.readSerializable() as LocalDateTime,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readFloat()
                },
                parcel.readSerializable() as LocalDateTime?,
                parcel.readSerializable() as LocalDateTime?,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LocalBookingDetails?> {
            return arrayOfNulls(size)
        }
    }
}
