/*
 * Records whether a booking can be cancelled, how many days remain and the last possible
 * cancellation date, and parcels those three values in a fixed order. The companion factories fill
 * the fields from either a final date or a day count. In both the constructor default and create,
 * -1 stands for an unknown day count.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import app.util.daysBetween
data class CancellationPolicyInfo(val isCancellable: Boolean = false, val daysUntil: Float = -1F, val cancellationFinalDate: LocalDateTime? = null): Parcelable {

    companion object {
        /**
         * daysUntil comes from daysBetween applied to the final date and checkInDate. With no
         * final date it falls back to -1.
         */
        fun create(isCancellable: Boolean, cancellationFinalDate: LocalDateTime?, checkInDate: LocalDateTime) = CancellationPolicyInfo(
            isCancellable = isCancellable,
            daysUntil = cancellationFinalDate?.let { it.daysBetween(checkInDate).toFloat() } ?: -1F,
            cancellationFinalDate = cancellationFinalDate,
        )

        // The final cancellation date is derived from the check-in date and the number of days
        fun createWithDays(isCancellable: Boolean, daysUntil: Float, checkInDate: LocalDateTime? = null) = CancellationPolicyInfo(
            isCancellable = isCancellable,
            daysUntil = daysUntil,
            cancellationFinalDate = checkInDate?.let { it.minusDays(daysUntil.toLong()) },
        )

        /**
         * Equivalent to the no-argument constructor: not cancellable, daysUntil -1 and no final
         * date.
         */
        fun createDefault() = CancellationPolicyInfo(isCancellable = false)

        @JvmField
        val CREATOR: Parcelable.Creator<CancellationPolicyInfo> = CancellationPolicyInfoCreator()
    }

    override fun describeContents() = 0

    /**
     * No presence flags are needed, because the float is non-null and writeSerializable stores a
     * null date itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isCancellable) 1 else 0)
        dest.writeFloat(daysUntil)
        dest.writeSerializable(cancellationFinalDate)
    }

    class CancellationPolicyInfoCreator : Parcelable.Creator<CancellationPolicyInfo> {
        override fun createFromParcel(parcel: Parcel) = CancellationPolicyInfo(
            parcel.readInt() != 0,
            parcel.readFloat(),
            parcel.readSerializable() as LocalDateTime?,
        )

        override fun newArray(size: Int): Array<CancellationPolicyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
