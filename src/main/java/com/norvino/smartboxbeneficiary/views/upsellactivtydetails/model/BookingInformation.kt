/*
 * Writes a duration and a per-date availability map into a Parcel in this order: the duration, the
 * entry count, then each key as a Serializable followed by its DateAvailability's own parcel data.
 * The private constructor reads back that exact sequence, so the reader and the writer must change
 * together. toString reports only the map's size, not its entries.
 */
package com.norvino.smartboxbeneficiary.views.upsellactivtydetails.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability
import org.threeten.bp.f_2

/**
 * Basic information of booking dates and their availability for a fixed duration.
 *
 * @property duration The duration of the bookings.
 * @property availability The availability for each date.
 */
data class BookingInformation(val duration: Int, val availability: Map<f_2, DateAvailability>) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        mutableMapOf<f_2, DateAvailability>().apply {
            // The count written before the entries sets how many key and value pairs are read, and
            // a count of 0 gives an empty map.
            repeat(parcel.readInt()) {
                put(
                    (parcel.readSerializable() as f_2),
                    DateAvailability.CREATOR.createFromParcel(parcel)
                )
            }
        }
    )

    override fun toString(): String = "BookingInformation(duration=$duration and ${availability.size} availabilities)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, decriptor: Int) = parcel.run {
        writeInt(duration)

        writeInt(availability.size)
        for ((key, value) in availability.entries) {
            writeSerializable(key)
            value.writeToParcel(this, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BookingInformation> {
        override fun createFromParcel(parcel: Parcel): BookingInformation = BookingInformation(parcel)
        override fun newArray(size: Int): Array<BookingInformation?> = arrayOfNulls(size)
    }
}
