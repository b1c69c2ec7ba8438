/*
 * Carries a voucher id, a filter and an optional date into the refine-search screen as a
 * Parcelable, writing and reading its fields in one fixed order.
 */
package com.norvino.smartboxbeneficiary.views.refinesearch.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.models.box.FilterInformation
import org.threeten.bp.f_2

data class RefineSearchParameters(
        val voucherId: String? = null,
        val filter: FilterInformation = FilterInformation(),
        val date: f_2? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RefineSearchParameters> {
        /**
         * Reads back in exactly the order writeToParcel writes: the string, then the filter's own
         * encoding, then the serialized date. Reordering either side misaligns every later read.
         */
        override fun createFromParcel(parcel: Parcel): RefineSearchParameters =
                RefineSearchParameters(
                        parcel.readString(),
                        FilterInformation.CREATOR.createFromParcel(parcel),
                        parcel.readSerializable() as f_2?
                )

        override fun newArray(size: Int): Array<RefineSearchParameters?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voucherId)
        filter.writeToParcel(parcel, 0)
        // The date goes through Serializable, so a null date round-trips as null.
        parcel.writeSerializable(date)
    }
}
