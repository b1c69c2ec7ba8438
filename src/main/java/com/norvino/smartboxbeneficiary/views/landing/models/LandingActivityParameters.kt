/*
 * Carries the voucher id, filter, an optional f_2 date, an optional g_2 timestamp and a
 * clear-filter flag to the landing screen. It does this by writing them into a Parcel and
 * rebuilding them through CREATOR in the same field order.
 */
package com.norvino.smartboxbeneficiary.views.landing.models

import android.os.Parcel
import android.os.Parcelable

import com.norvino.smartboxbeneficiary.models.box.FilterInformation

import org.threeten.bp.f_2
import org.threeten.bp.g_2

data class LandingActivityParameters(val voucherId: String,
                                     val filter: FilterInformation = FilterInformation(),
                                     val date: f_2? = null,
                                     val timestampForFilter: g_2? = null,
                                     val clearFilter: Boolean = false) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LandingActivityParameters> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in ParcelCreator.createFromParcel. The filter is
     * written inline, not as a nested parcelable, so it is read back by calling
     * FilterInformation.CREATOR directly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(voucherId)
        filter.writeToParcel(dest, 0)
        dest.writeSerializable(date)
        dest.writeSerializable(timestampForFilter)
        // The flag is stored as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (clearFilter) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<LandingActivityParameters> {
        override fun createFromParcel(parcel: Parcel): LandingActivityParameters {
            // The not-null assertion relies on voucherId being a non-null String when it was
            // written.
            return LandingActivityParameters(parcel.readString()!!, FilterInformation.CREATOR.createFromParcel(parcel), parcel.readSerializable() as f_2?, parcel.readSerializable() as g_2?, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LandingActivityParameters?> {
            return arrayOfNulls(size)
        }
    }
}
