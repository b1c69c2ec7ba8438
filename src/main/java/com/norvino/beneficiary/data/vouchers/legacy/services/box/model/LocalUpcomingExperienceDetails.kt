/*
 * Serializes an upcoming experience's details into an Android Parcel and rebuilds them from one,
 * field by field in a fixed order. writeToParcel and the CREATOR's createFromParcel must write and
 * read the same sequence, because a Parcel carries no field names. Components, partner, booking,
 * restrictions and images are handled by their own parcel code. Lists are written as a count
 * followed by each element, and nullable non-string fields are written after an int presence flag.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Experience
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.ItemImage
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Partner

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

    override fun describeContents(): Int = 0

    /**
     * createFromParcel reads fields in exactly this order. Moving or adding a field on only one
     * side shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
        out.writeFloat(averageRating)
        // The size goes first so the reader knows how many Experience entries to rebuild. An empty
        // list writes just 0.
        out.writeInt(components.size)
        components.forEach {
            it.writeToParcel(out, flags)
        }
        partner.writeToParcel(out, flags)
        booking.writeToParcel(out, flags)
        // No flag is needed here, because writeString records a null string itself and readString
        // returns it as null.
        out.writeString(peopleNumber)
        // Nullable values are preceded by a 0/1 presence flag
        if (reviewsNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reviewsNumber)
        }

        if (restrictions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            restrictions.writeToParcel(out, flags)
        }

        // Images get a flag and then a count, so null (written as 0) stays distinct from an empty
        // list (written as 1 then 0). Two images give 1, 2, then both images.
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            out.writeInt(images.size)
            images.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : android.os.Parcelable.Creator<LocalUpcomingExperienceDetails> {
        override fun createFromParcel(parcel: Parcel): LocalUpcomingExperienceDetails {
            val id = parcel.readString()
            val name = parcel.readString()
            val description = parcel.readString()
            val averageRating = parcel.readFloat()
            val componentsSize = parcel.readInt()
            val componentsList = mutableListOf<Experience>()
            for (i in 0 until componentsSize) {
                componentsList.add(
                    Experience.CREATOR.createFromParcel(parcel)
                )
            }
            val partner = Partner.CREATOR.createFromParcel(parcel)
            val booking = LocalBookingDetails.CREATOR.createFromParcel(parcel)
            val peopleNumber = parcel.readString()

            var reviewsNumber: Int? = null
            // Any nonzero flag counts as present, matching the 1 written above.
            if (parcel.readInt() != 0) {
                reviewsNumber = parcel.readInt()
            }
            var restrictions: LocalRestrictions? = null
            if (parcel.readInt() != 0) {
                restrictions = LocalRestrictions.CREATOR.createFromParcel(parcel)
            }

            var imagesList: MutableList<ItemImage>? = null
            if (parcel.readInt() != 0) {
                val imagesSize = parcel.readInt()
                imagesList = mutableListOf()
                for (i in 0 until imagesSize) {
                    imagesList.add(
                        ItemImage.CREATOR.createFromParcel(parcel)
                    )
                }
            }

            // The !! on id, name and description throws a NullPointerException if a null string
            // was read for any of them.
            return LocalUpcomingExperienceDetails(
                id = id!!,
                name = name!!,
                description = description!!,
                averageRating = averageRating,
                components = componentsList,
                partner = partner,
                booking = booking,
                peopleNumber = peopleNumber,
                reviewsNumber = reviewsNumber,
                restrictions = restrictions,
                images = imagesList
            )
        }

        override fun newArray(size: Int): Array<LocalUpcomingExperienceDetails?> {
            return arrayOfNulls(size)
        }

    }
}
