/*
 * Holds an activity's summary, a required name plus optional rating, counts, flags, images,
 * experiences, partner and cancellation info, and moves it through a Parcel. Every nullable field
 * except peopleNumber is written as a presence int, 1 or 0, followed by its value only when the
 * flag is 1. The creator reads each flag and then the value, field by field in the same order, so
 * the two methods must change together. Lists write their size before their elements, and nested
 * objects are written and read by their own parcel code.
 */
package com.norvino.smartboxbeneficiary.services.activity.model.activity

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.state.states.Experience
import com.norvino.smartboxbeneficiary.state.states.ItemImage
import com.norvino.smartboxbeneficiary.state.states.Partner

data class BasicInfo(
        val    name                    : String,
        val    averageRating           : Float?         = null,
        val    reviewsNumber           : Int?           = null,
        val    isReservable            : Boolean?       = null,
        val    images                  : List<ItemImage>?        = null,
        val    experiences             : List<Experience>?      = null,
        val    partner                 : Partner?       = null,
        val    peopleNumber            : String?        = null,
        val    isInstantBooking        : Boolean?       = null,
        val    cancellationPolicyInfo  : CancellationInfo?   = null,
        val    isBedBank               : Boolean?       = null
): Parcelable {
        class BasicInfoCreator: Parcelable.Creator<BasicInfo> {
                override fun createFromParcel(parcel: Parcel): BasicInfo {

                        // writeToParcel writes the name from a non-null property, so the !! fails
                        // only on a parcel from another writer.
                        val name                    = parcel.readString()!!
                        // The flag is read first. When it is 0, no float follows, and the next
                        // read belongs to the next field.
                        val averageRating           = if(parcel.readInt() != 0) parcel.readFloat() else null
                        val reviewsNumber           = if(parcel.readInt() != 0) parcel.readInt() else null
                        // A nullable Boolean takes two ints: the presence flag, then 1 or 0. For
                        // example, false is written as 1, 0, and null as a single 0.
                        val isReservable            = if(parcel.readInt() != 0) parcel.readInt() != 0 else null
                        // Each list is read as a flag, then a size, then the elements. A present
                        // empty list is 1, 0, which is distinct from a null list, written as a
                        // single 0.
                        val images                  = if(parcel.readInt() != 0) {
                                val imagessSize = parcel.readInt()
                                ArrayList<ItemImage>(imagessSize).apply {
                                        repeat(imagessSize) {
                                                add(ItemImage.CREATOR.createFromParcel(parcel))
                                        }
                                }
                        } else null
                        val experiences     = if(parcel.readInt() != 0) {
                                val experiencesSize      = parcel.readInt()
                                ArrayList<Experience>(experiencesSize).apply {
                                        repeat(experiencesSize) {
                                                add(Experience.CREATOR.createFromParcel(parcel))
                                        }
                                }
                        } else null
                        // No size is stored for partner, so Partner's creator must consume exactly
                        // what Partner.writeToParcel wrote, or every later field shifts.
                        val partner                 = if(parcel.readInt() != 0) Partner.CREATOR.createFromParcel(parcel) else null
                        // This field has no presence flag. A null written by writeString comes
                        // back as null from readString, so the Parcel's own string null marker
                        // covers it.
                        val peopleNumber            = parcel.readString()
                        val isInstantBooking        = if(parcel.readInt() != 0) parcel.readInt() != 0 else null
                        val cancellationPolicyInfo  = if(parcel.readInt() != 0) CancellationInfo.CREATOR.createFromParcel(parcel) else null
                        val isBedBank               = if(parcel.readInt() != 0) parcel.readInt() != 0 else null

                        return BasicInfo(
                                name                    = name ,
                                averageRating           = averageRating,
                                reviewsNumber           = reviewsNumber,
                                isReservable            = isReservable,
                                images                  = images,
                                experiences             = experiences,
                                partner                 = partner,
                                peopleNumber            = peopleNumber,
                                isInstantBooking        = isInstantBooking,
                                cancellationPolicyInfo  = cancellationPolicyInfo,
                                isBedBank               = isBedBank
                        )
                }

                override fun newArray(size: Int): Array<BasicInfo?> {
                        return arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                // Each branch writes exactly one flag int, because createFromParcel reads one flag
                // for this field before deciding whether a value follows.
                if(averageRating != null) {
                        parcel.writeInt(1)
                        parcel.writeFloat(averageRating!!)
                }else{
                        parcel.writeInt(0)
                }
                if(reviewsNumber != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(reviewsNumber!!)
                }else{
                        parcel.writeInt(0)
                }
                if(isReservable != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(if(isReservable!!) 1 else 0)
                }else{
                        parcel.writeInt(0)
                }
                // The size goes before the elements so the read side can size its ArrayList and
                // loop the right number of times.
                if(images != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(images!!.size)
                        images!!.forEach {
                                it.writeToParcel(parcel, 0)
                        }
                }else{
                        parcel.writeInt(0)
                }
                if(experiences != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(experiences!!.size)
                        experiences!!.forEach {
                                it.writeToParcel(parcel, 0)
                        }
                }else{
                        parcel.writeInt(0)
                }
                // Partner's own bytes follow its flag directly. Their length is whatever
                // Partner.writeToParcel writes.
                if(partner != null) {
                        parcel.writeInt(1)
                        partner!!.writeToParcel(parcel, 0)
                }else{
                        parcel.writeInt(0)
                }
                // This is written with no flag, to match the flagless read. Adding a flag here
                // needs the same change in createFromParcel.
                parcel.writeString(peopleNumber)
                if(isInstantBooking != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(if(isInstantBooking!!) 1 else 0)
                }else{
                        parcel.writeInt(0)
                }
                if(cancellationPolicyInfo != null) {
                        parcel.writeInt(1)
                        cancellationPolicyInfo!!.writeToParcel(parcel, 0)
                }else{
                        parcel.writeInt(0)
                }
                // isBedBank is the last field in the stream. A new field must be written after it
                // and read after it in createFromParcel, so that the earlier fields keep their
                // positions.
                if(isBedBank != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(if(isBedBank!!) 1 else 0)
                }else{
                        parcel.writeInt(0)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BasicInfo> = BasicInfoCreator()
        }
}
