/*
 * Identifies an activity by its voucher, product, activity and optional plus-product ids, and
 * carries the four strings across Android components as a Parcelable, written and read in one
 * fixed order.
 */
package com.norvino.smartboxbeneficiary.models.box

import android.os.Parcel
import android.os.Parcelable

data class FullActivityId(
    val voucherId: String,
    val productId: String?,
    val activityId: String,
    val plusProductId: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(voucherId)
        writeString(productId)
        writeString(activityId)
        writeString(plusProductId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FullActivityId> = object : Parcelable.Creator<FullActivityId> {
            // voucherId and activityId are non-null in the constructor, so their reads are
            // asserted with !!, and a null at those positions throws.
            override fun createFromParcel(source: Parcel): FullActivityId = FullActivityId(
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readString()
            )
            override fun newArray(size: Int): Array<FullActivityId?> = arrayOfNulls(size)
        }
    }
}
