/*
 * Carries a FullActivityId, an optional booking date and a deep-link flag through a Parcel. The id
 * goes first through its own writeToParcel, then the date as a Serializable, then the flag as 1 or
 * 0, and CREATOR reads them in that order.
 */
package com.norvino.smartboxbeneficiary.views.upsellactivtydetails.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.models.box.FullActivityId
import org.threeten.bp.g_2

data class UpsellActivityDetailsParameters(var fullActivityId: FullActivityId, val bookingDate: g_2? = null, val comingFromDeepLink: Boolean = false) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UpsellActivityDetailsParameters> =
            object: Parcelable.Creator<UpsellActivityDetailsParameters> {
                // The id is rebuilt first, so FullActivityId.CREATOR must consume exactly the
                // bytes its writeToParcel produced for the date and the flag to line up.
                override fun createFromParcel(source: Parcel) = UpsellActivityDetailsParameters(
                    FullActivityId.CREATOR.createFromParcel(source),
                    source.readSerializable() as g_2?,
                    source.readInt() != 0
                )
                override fun newArray(size: Int) = arrayOfNulls<UpsellActivityDetailsParameters>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        fullActivityId.writeToParcel(parcel, 0)
        writeSerializable(bookingDate)
        writeInt(if (comingFromDeepLink) 1 else 0)
    }
}
