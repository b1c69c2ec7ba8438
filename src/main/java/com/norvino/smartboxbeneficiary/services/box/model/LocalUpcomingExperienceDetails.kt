/*
 * Holds the details of one upcoming experience and lets Android move them between components by
 * flattening them into a Parcel. writeToParcel and the private Parcel constructor must handle
 * fields in the same order, and CREATOR hands each incoming parcel to that constructor. Lists go
 * out after their size, and reviewsNumber, restrictions and images go out after an int flag, 1 for
 * present and 0 for absent.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.state.states.Experience
import com.norvino.smartboxbeneficiary.state.states.ItemImage
import com.norvino.smartboxbeneficiary.state.states.Partner

data class LocalUpcomingExperienceDetails(
    val id: String,
    val name: String,
    val description: String,
    val averageRating: Float,
    val components: List<Experience>,
    val partner: Partner,
    val booking: LocalBookingDetails,
    val peopleNumber: String?,
    val reviewsNumber: Int?,
    val restrictions: LocalRestrictions? = null,
    val images: List<ItemImage>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalUpcomingExperienceDetails> =
            object : Parcelable.Creator<LocalUpcomingExperienceDetails> {
                override fun createFromParcel(parcelIn: Parcel) = LocalUpcomingExperienceDetails(parcelIn)
                override fun newArray(size: Int): Array<LocalUpcomingExperienceDetails?> = arrayOfNulls(size)
            }
    }

    /**
     * Reads values back in write order; the !! on the first three strings throws if the parcel
     * holds null there.
     */
    private constructor(parcelIn: Parcel) : this(
        parcelIn.readString()!!,
        parcelIn.readString()!!,
        parcelIn.readString()!!,
        parcelIn.readFloat(),
        mutableListOf<Experience>().apply {
            // A count of 2 reads two Experience records in a row, and a count of 0 leaves the list
            // empty.
            val size = parcelIn.readInt()
            for (i in 0 until size) {
                add(Experience.CREATOR.createFromParcel(parcelIn))
            }
        },
        Partner.CREATOR.createFromParcel(parcelIn),
        LocalBookingDetails.CREATOR.createFromParcel(parcelIn),
        parcelIn.readString(),
        if (parcelIn.readInt() != 0) parcelIn.readInt() else null,
        if (parcelIn.readInt() != 0) LocalRestrictions.CREATOR.createFromParcel(parcelIn) else null,
        if (parcelIn.readInt() != 0) {
            // Reached only when the presence flag is non-zero; a 0 flag leaves images null and
            // reads nothing more.
            mutableListOf<ItemImage>().apply {
                val size = parcelIn.readInt()
                for (i in 0 until size) {
                    add(ItemImage.CREATOR.createFromParcel(parcelIn))
                }
            }
        } else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeFloat(averageRating)
        parcel.writeInt(components.size)
        components.forEach { it.writeToParcel(parcel, 0) }
        partner.writeToParcel(parcel, 0)
        booking.writeToParcel(parcel, 0)
        // writeString accepts null, so peopleNumber needs no flag of its own.
        parcel.writeString(peopleNumber)
        // For example, reviewsNumber 12 writes 1 then 12, while null writes only 0, matching the
        // flag check in the constructor.
        if (reviewsNumber != null) {
            parcel.writeInt(1)
            parcel.writeInt(reviewsNumber)
        } else {
            parcel.writeInt(0)
        }
        if (restrictions != null) {
            parcel.writeInt(1)
            restrictions.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (images != null) {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
    }
}
