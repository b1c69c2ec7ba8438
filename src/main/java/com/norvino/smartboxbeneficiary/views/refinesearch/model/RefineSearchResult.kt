/*
 * Returns the filter and optional date chosen on the refine-search screen as a Parcelable, with no
 * voucher id, unlike the parameters passed in.
 */
package com.norvino.smartboxbeneficiary.views.refinesearch.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.models.box.FilterInformation
import org.threeten.bp.f_2

data class RefineSearchResult(
        val filter: FilterInformation,
        val date : f_2?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RefineSearchResult> {
        /**
         * The filter is read first and the date second, mirroring writeToParcel; a null date comes
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel): RefineSearchResult {
            return RefineSearchResult(
                    filter = FilterInformation.CREATOR.createFromParcel(parcel),
                    date = parcel.readSerializable() as f_2?
            )
        }

        override fun newArray(size: Int): Array<RefineSearchResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        filter.writeToParcel(parcel, 0)
        parcel.writeSerializable(date)
    }

}
