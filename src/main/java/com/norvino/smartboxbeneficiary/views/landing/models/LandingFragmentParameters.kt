/*
 * Holds a filter and an optional f_2 date for the landing fragment. writeToParcel and
 * ParcelCreator must handle these two fields in the same order.
 */
package com.norvino.smartboxbeneficiary.views.landing.models

import android.os.Parcel
import android.os.Parcelable

import com.norvino.smartboxbeneficiary.models.box.FilterInformation

import org.threeten.bp.f_2

data class LandingFragmentParameters(val filter: FilterInformation = FilterInformation(), val date: f_2? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LandingFragmentParameters> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The filter fields go in first, so createFromParcel reads them with
        // FilterInformation.CREATOR before the date.
        filter.writeToParcel(dest, 0)
        dest.writeSerializable(date)
    }

    class ParcelCreator : Parcelable.Creator<LandingFragmentParameters> {
        override fun createFromParcel(parcel: Parcel): LandingFragmentParameters {
            return LandingFragmentParameters(FilterInformation.CREATOR.createFromParcel(parcel), parcel.readSerializable() as f_2?)
        }

        override fun newArray(size: Int): Array<LandingFragmentParameters?> {
            return arrayOfNulls(size)
        }
    }
}
