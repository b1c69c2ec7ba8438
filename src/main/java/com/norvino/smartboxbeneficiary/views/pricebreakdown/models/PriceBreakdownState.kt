/*
 * Carries a name and four optional breakdown sections across a Parcel. Each nullable section is
 * preceded by an int marker, 1 when present and 0 when null. The creator reads that marker to
 * decide whether to call the section's own creator. Writer and reader must walk the fields in the
 * same order: name, nights, MelveTo, plus, then total.
 */
package com.norvino.smartboxbeneficiary.views.pricebreakdown.models

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.views.pricebreakdown.viewmodels.PriceBreakDownInfo

/**
 * With every default used, the state is an empty name and no sections, which still parcels as the
 * name followed by four 0 markers.
 */
data class PriceBreakdownState(
        val activityName: String = "",
        val includedNightsInfo: PriceBreakDownInfo.IncludedNightsInfo? = null,
        val melveToInfo: PriceBreakDownInfo.MelveToInfo? = null,
        val plusInfo: PriceBreakDownInfo.PlusInfo? = null,
        val totalInfo: PriceBreakDownInfo.TotalInfo? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(activityName)

            // Example: with only plusInfo set, the parcel holds the name, 0, 0, 1, the PlusInfo
            // payload, then 0.
            if (includedNightsInfo != null) {
                writeInt(1)
                includedNightsInfo.writeToParcel(dest, 0)
            } else
                writeInt(0)

            if (melveToInfo != null) {
                writeInt(1)
                melveToInfo.writeToParcel(dest, 0)
            } else
                writeInt(0)

            if (plusInfo != null) {
                writeInt(1)
                plusInfo.writeToParcel(dest, 0)
            } else
                writeInt(0)

            if (totalInfo != null) {
                writeInt(1)
                totalInfo.writeToParcel(dest, 0)
            } else
                writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceBreakdownState> = StateCreator()
    }

    class StateCreator : Parcelable.Creator<PriceBreakdownState> {
        override fun createFromParcel(source: Parcel): PriceBreakdownState {
            return source.run {
                // Kotlin evaluates these arguments left to right, which keeps each marker read
                // directly before its payload. Any non-zero marker counts as present.
                PriceBreakdownState(
                        readString(),
                        if (readInt() != 0) PriceBreakDownInfo.IncludedNightsInfo.CREATOR.createFromParcel(this) else null,
                        if (readInt() != 0) PriceBreakDownInfo.MelveToInfo.CREATOR.createFromParcel(this) else null,
                        if (readInt() != 0) PriceBreakDownInfo.PlusInfo.CREATOR.createFromParcel(this) else null,
                        if (readInt() != 0) PriceBreakDownInfo.TotalInfo.CREATOR.createFromParcel(this) else null)
            }
        }

        override fun newArray(size: Int): Array<PriceBreakdownState?> {
            return arrayOfNulls(size)
        }
    }
}
