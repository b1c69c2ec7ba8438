/*
 * Holds whether an activity can be cancelled and an optional number of policy days, and carries
 * both through an Android Parcel in a fixed order.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.activity.model

import android.os.Parcel
import android.os.Parcelable

data class CancellationInfo(
    private val isCancellable: Boolean = false,
    private val cancellationPolicyDays: Float? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // isCancellable is non-null, so it is written as a bare 1 or 0 with no marker.
        // cancellationPolicyDays gets a 0/1 marker: 2.5 writes 1 then 2.5, and null writes 0.
        out.writeInt(if (isCancellable) 1 else 0)

        if (cancellationPolicyDays == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(cancellationPolicyDays)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancellationInfo> = generateParcelable {
            CancellationInfo(
                isCancellable = it.readInt() != 0,
                cancellationPolicyDays = if (it.readInt() == 0) {
                    null
                } else {
                    it.readFloat()
                }
            )
        }
    }
}
