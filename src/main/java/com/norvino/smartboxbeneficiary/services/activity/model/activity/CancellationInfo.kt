/*
 * Holds whether an activity can be cancelled and an optional policy period in days, and carries
 * the pair across Android parcels. The boolean is stored as an int, and the nullable float is
 * stored as a presence flag followed by the value only when present, so reading and writing must
 * keep that order.
 */
package com.norvino.smartboxbeneficiary.services.activity.model.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * cancellationPolicyDays is null when no period is given, which is distinct from 0.
 */
class CancellationInfo(
    val isCancellable: Boolean = false,
    val cancellationPolicyDays: Float? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readFloat() else null,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CancellationInfo) return false

        if (isCancellable != other.isCancellable) return false
        if (cancellationPolicyDays != other.cancellationPolicyDays) return false

        return true
    }

    /**
     * For example, cancellable with no policy days hashes to 31 * 1 + 0 = 31.
     */
    override fun hashCode(): Int {
        var result = if (isCancellable) 1 else 0
        result = 31 * result + (cancellationPolicyDays?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CancellationInfo(" +
            "isCancellable=$isCancellable, " +
            "cancellationPolicyDays=$cancellationPolicyDays" +
            ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(
            if (isCancellable) {
                1
            } else {
                0
            }
        )
        // A presence flag comes before the float so that a null value writes nothing further and
        // reads back as null.
        parcel.writeInt(
            if (cancellationPolicyDays != null) {
                1
            } else {
                0
            }
        )
        cancellationPolicyDays?.let {
            parcel.writeFloat(it)
        }
    }

    class CancellationInfoCreator : Parcelable.Creator<CancellationInfo> {
        override fun createFromParcel(parcel: Parcel) = CancellationInfo(parcel)

        override fun newArray(size: Int): Array<CancellationInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancellationInfo> = CancellationInfoCreator()
    }
}
