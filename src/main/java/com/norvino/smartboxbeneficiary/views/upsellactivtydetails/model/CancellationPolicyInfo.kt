/*
 * Holds whether a booking is cancellable, the days left and an optional final cancellation date.
 * It moves them through a Parcel as an int flag, a float and a Serializable, which CREATOR reads
 * back in that same order. The defaults mean not cancellable, -1 days and no date.
 */
package com.norvino.smartboxbeneficiary.views.upsellactivtydetails.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.utils.dates.NightsCalculator
import org.threeten.bp.g_2

data class CancellationPolicyInfo(val isCancellable: Boolean = false, val daysUntil: Float = -1f, val cancellationFinalDate: g_2? = null) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CancellationPolicyInfo> =
            object: Parcelable.Creator<CancellationPolicyInfo> {
                override fun createFromParcel(source: Parcel): CancellationPolicyInfo = CancellationPolicyInfo(
                    source.readInt() != 0,
                    source.readFloat(),
                    source.readSerializable() as g_2?
                )
                override fun newArray(size: Int): Array<CancellationPolicyInfo?> = arrayOfNulls(size)
            }

        fun createEmpty() = CancellationPolicyInfo(false)

        /**
         * A non-null date is passed through X with daysUntil truncated to a Long, so 2.7f gives 2,
         * while a null date stays null.
         */
        fun create(isCancellable: Boolean, daysUntil: Float, cancellationFinalDate: g_2? = null) = CancellationPolicyInfo(
            isCancellable, daysUntil, cancellationFinalDate?.X(daysUntil.toLong())
        )

        /**
         * The days come from NightsCalculator between the final date and check-in, and fall back
         * to -1 when there is no final date.
         */
        fun fromCheckInDate(isCancellable: Boolean, cancellationFinalDate: g_2?, checkInDate: g_2) = CancellationPolicyInfo(
            isCancellable,
            cancellationFinalDate?.let { NightsCalculator.daysBetween(cancellationFinalDate, checkInDate) } ?: -1f,
            cancellationFinalDate
        )
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(if (isCancellable) 1 else 0)
        writeFloat(daysUntil)
        writeSerializable(cancellationFinalDate)
    }
}
