/*
 * Carries booking details between Android components by flattening them into a Parcel and
 * rebuilding them in CREATOR. writeToParcel and createFromParcel must handle the same fields in
 * the same order: dateFrom, the cancellable flag, the optional days value, cancellableUntilDate,
 * dateTo, then status. A mismatch in order shifts every later read.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.g_2

data class LocalBookingDetails(
        val dateFrom: g_2,
        val isCancellable: Boolean,
        val cancellationPolicyDays: Float? = null,
        val cancellableUntilDate: g_2? = null,
        val dateTo: g_2? = null,
        val status: String? = null
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LocalBookingDetails> = object : Parcelable.Creator<LocalBookingDetails> {

            override fun createFromParcel(source: Parcel): LocalBookingDetails {
                return LocalBookingDetails(
                        dateFrom = source.readSerializable() as g_2,
                        isCancellable = source.readInt() != 0,
                        cancellationPolicyDays = if (source.readInt() != 0) source.readFloat() else null,
                        cancellableUntilDate = source.readSerializable() as g_2?,
                        dateTo = source.readSerializable() as g_2?,
                        status = source.readString())
            }

            override fun newArray(size: Int): Array<LocalBookingDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(dateFrom)
        // A Boolean is sent as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero int as true.
        dest.writeInt(if (isCancellable) 1 else 0)
        // The nullable Float is sent after a presence int. Null writes only 0, while 2.5 writes 1
        // and then 2.5, so the reader knows whether a float follows.
        cancellationPolicyDays?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)
        dest.writeSerializable(cancellableUntilDate)
        dest.writeSerializable(dateTo)
        dest.writeString(status)
    }
}
