/*
 * Carries the voucher id, image URL and the two box titles that SourceBoxInfoBottomSheet needs,
 * and makes them parcelable so they fit in its arguments bundle.
 */
package com.norvino.smartboxbeneficiary.views.widget.sourcebox

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents all parameters needed for a [SourceBoxInfoBottomSheet].
 */
data class SourceBoxInfoBottomSheetParameters(
    val voucherId: String?,
    val imageUrl: String?,
    val sourceBox: String?,
    val giftedBox: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order must match the reads in createFromParcel, since parcels are read positionally;
     * swapping one side alone would swap values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voucherId)
        parcel.writeString(imageUrl)
        parcel.writeString(sourceBox)
        parcel.writeString(giftedBox)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SourceBoxInfoBottomSheetParameters> {
            override fun createFromParcel(parcel: Parcel) = SourceBoxInfoBottomSheetParameters(
                voucherId = parcel.readString(),
                imageUrl = parcel.readString(),
                sourceBox = parcel.readString(),
                giftedBox = parcel.readString()
            )

            override fun newArray(size: Int): Array<SourceBoxInfoBottomSheetParameters?> = arrayOfNulls(size)
        }
    }
}
