/*
 * Holds one filter option, made of a value, an optional label and an optional count, for Android
 * parcels, and maps it field for field to and from the aliased FilterOptionLegacy type.
 * writeToParcel and the Parcel constructor share the order value, label, count.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import app.pricing.FilterOptionLegacy as FilterOption
data class FilterOptionsDTO(
    private val value: String,
    private val label: String?,
    private val count: Int?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeString(label)
        // The count is preceded by a 0/1 presence flag
        if (count == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(count)
        }
    }

    override fun describeContents(): Int = 0

    fun toDomain(): FilterOption {
        return FilterOption(
            value = value,
            label = label,
            count = count
        )
    }

    companion object CREATOR : Parcelable.Creator<FilterOptionsDTO> {
        override fun createFromParcel(parcel: Parcel): FilterOptionsDTO {
            return FilterOptionsDTO(parcel)
        }

        override fun newArray(size: Int): Array<FilterOptionsDTO?> {
            return arrayOfNulls(size)
        }

        fun fromDomain(options: FilterOption): FilterOptionsDTO {
            return FilterOptionsDTO(
                value = options.value,
                label = options.label,
                count = options.count
            )
        }
    }
}
