/*
 * Packs an activity identifier and the current booking into one Parcelable so both travel together
 * through a Parcel. writeToParcel hands each field to its own writeToParcel in a fixed order. The
 * CREATOR field, which Android looks up by name, rebuilds the pair by reading through the two
 * fields' creators in that same order.
 */
package com.norvino.smartboxbeneficiary.views.pricebreakdown.models

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.models.box.FullActivityId
import com.norvino.smartboxbeneficiary.state.states.CurrentActivityBooking

data class PriceBreakdownFragmentParameters(
        val fullActivityId: FullActivityId,
        val currentActivityBooking: CurrentActivityBooking
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order is the wire format. createFromParcel reads the id first and the booking
        // second, so reordering only one side misaligns every later read.
        fullActivityId.writeToParcel(dest, 0)
        currentActivityBooking.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceBreakdownFragmentParameters> = ParametersCreator()
    }

    class ParametersCreator : Parcelable.Creator<PriceBreakdownFragmentParameters> {
        override fun createFromParcel(source: Parcel): PriceBreakdownFragmentParameters {
            val activityId = FullActivityId.CREATOR.createFromParcel(source)
            val currentActivityBooking = CurrentActivityBooking.CREATOR.createFromParcel(source)
            return PriceBreakdownFragmentParameters(activityId, currentActivityBooking)
        }

        override fun newArray(size: Int): Array<PriceBreakdownFragmentParameters?> {
            return arrayOfNulls(size)
        }
    }
}
