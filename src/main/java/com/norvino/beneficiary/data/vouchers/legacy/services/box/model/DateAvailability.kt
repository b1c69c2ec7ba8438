/*
 * Describes one date with a day status, a stay status and a price, and supports both Moshi JSON
 * and Android Parcels. writeToParcel and CREATOR.createFromParcel must keep the same field order:
 * the date as a Serializable, both statuses as enum names, then the price's own parcel fields.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
data class DateAvailability(
    val date: LocalDate,
    val dayStatus: Status,
    val stayStatus: Status,
    val price: LocalPrice
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(date)
        dest.writeString(dayStatus.name)
        dest.writeString(stayStatus.name)
        price.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateAvailability> = object : Parcelable.Creator<DateAvailability> {
            // Status.valueOf throws if the parcel holds a name not in Status, and !! throws if the
            // string read was null.
            override fun createFromParcel(source: Parcel): DateAvailability {
                return DateAvailability(
                    source.readSerializable() as LocalDate,
                    Status.valueOf(source.readString()!!),
                    Status.valueOf(source.readString()!!),
                    LocalPrice.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<DateAvailability?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class Status {
        PROVISIONAL,
        AVAILABLE,
        UNAVAILABLE
    }
}
