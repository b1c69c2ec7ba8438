/*
 * Wraps the imported CurrencyRange alias so it can travel in a Parcel, with fromRange and toRange
 * copying the same four fields each way. Each nullable bound is encoded as a presence int followed
 * by the value, so writeToParcel and createFromParcel must use the same order: value, lower,
 * upper, count.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import app.pricing.RangeLegacy as CurrencyRange
data class RangeDTO(
    private val value: String,
    private val lower: Int?,
    private val upper: Int?,
    private val count: Int
) : Parcelable {

    fun toRange() = CurrencyRange(
        value = value,
        lower = lower,
        upper = upper,
        count = count
    )

    companion object CREATOR : Parcelable.Creator<RangeDTO> {
        override fun createFromParcel(parcel: Parcel): RangeDTO {
            return RangeDTO(
                value = parcel.readString()!!,
                // A leading 0 marks a null value, 1 a present one
                lower = if (parcel.readInt() == 0) null else parcel.readInt(),
                upper = if (parcel.readInt() != 0) parcel.readInt() else null,
                count = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RangeDTO?> {
            return arrayOfNulls(size)
        }

        fun fromRange(range: CurrencyRange): RangeDTO {
            return RangeDTO(
                value = range.value,
                lower = range.lower,
                upper = range.upper,
                count = range.count
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: value "x", lower = null, upper = 5, count = 3 writes "x", 0, 1, 5, 3. A reader that
     * skipped a marker would take 0 as lower and shift every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        if (lower == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lower)
        }
        if (upper == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(upper)
        }
        parcel.writeInt(count)
    }
}
