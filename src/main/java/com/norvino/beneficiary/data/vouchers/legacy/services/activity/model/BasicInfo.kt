/*
 * Carries an activity's summary data (name, ratings, review counts, images, experiences, partner,
 * booking flags and cancellation terms) and flattens it into an Android Parcel. Almost every field
 * is nullable, so writeToParcel puts an int marker before each nullable non-string value: 0 for
 * null, 1 for present. CREATOR reads that marker before deciding whether to read the value itself.
 * Strings go through writeString and readString, which carry null on their own. A Parcel holds no
 * field names, so the write and read sequences must list the fields in exactly the same order.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.activity.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Experience
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.ItemImage
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Partner

data class BasicInfo(
    private val name: String,
    private val averageRating: Float?,
    private val reviewsNumber: Int?,
    private val tripadvisorRating: Float?,
    private val tripadvisorReviewCount: Int?,
    private val tripadvisorUrl: String?,
    private val isReservable: Boolean?,
    private val images: List<ItemImage>?,
    private val experiences: List<Experience>?,
    private val partner: Partner?,
    private val peopleNumber: String?,
    private val isInstantBooking: Boolean?,
    private val cancellationPolicyInfo: CancellationInfo?,
    private val isBedBank: Boolean?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // name is non-nullable and carries no marker; CREATOR asserts it back with !! to match the
        // type.
        out.writeString(name)

        // Example: averageRating 4.5 writes 1 then 4.5. A null writes only 0, and the matching
        // branch in CREATOR then skips readFloat.
        if (averageRating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(averageRating)
        }

        if (reviewsNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reviewsNumber)
        }

        if (tripadvisorRating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(tripadvisorRating)
        }

        if (tripadvisorReviewCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tripadvisorReviewCount)
        }

        // There is no marker here, because writeString records a null itself and readString
        // restores it directly.
        out.writeString(tripadvisorUrl)

        if (isReservable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Booleans are stored as ints. A present true writes 1, 1, a present false writes 1,
            // 0, and a null writes 0, so all three states survive the round trip.
            out.writeInt(if (isReservable) 1 else 0)
        }

        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size follows the presence marker so CREATOR knows how many ItemImage entries to
            // read. A non-null empty list writes 1 then 0 and reads back as an empty list, which
            // stays distinct from null.
            out.writeInt(images.size)
            images.forEach { it.writeToParcel(out, flags) }
        }

        if (experiences == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(experiences.size)
            experiences.forEach { it.writeToParcel(out, flags) }
        }

        if (partner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            partner.writeToParcel(out, flags)
        }

        out.writeString(peopleNumber)

        if (isInstantBooking == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isInstantBooking) 1 else 0)
        }

        if (cancellationPolicyInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cancellationPolicyInfo.writeToParcel(out, flags)
        }

        if (isBedBank == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isBedBank) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicInfo> = generateParcelable {
            // Kotlin evaluates named arguments in the order they are written, which is what lines
            // these reads up with writeToParcel. Reordering them would misalign every later field.
            BasicInfo(
                name = it.readString()!!,
                averageRating = if (it.readInt() == 0) {
                    null
                } else {
                    it.readFloat()
                },
                reviewsNumber = if (it.readInt() == 0) {
                    null
                } else {
                    it.readInt()
                },
                tripadvisorRating = if (it.readInt() == 0) {
                    null
                } else {
                    it.readFloat()
                },
                tripadvisorReviewCount = if (it.readInt() == 0) {
                    null
                } else {
                    it.readInt()
                },
                tripadvisorUrl = it.readString(),
                isReservable = if (it.readInt() == 0) {
                    null
                } else {
                    // Any non-zero int reads back as true, matching the 1/0 encoding used on
                    // write.
                    it.readInt() != 0
                },
                images = if (it.readInt() == 0) {
                    null
                } else {
                    val imagesLength = it.readInt()
                    val ret = mutableListOf<ItemImage>()
                    repeat(imagesLength) { _ ->
                        ret.add(ItemImage.CREATOR.createFromParcel(it))
                    }
                    ret
                },
                experiences = if (it.readInt() == 0) {
                    null
                } else {
                    val expLength = it.readInt()
                    val ret = mutableListOf<Experience>()
                    repeat(expLength) { _ ->
                        ret.add(Experience.CREATOR.createFromParcel(it))
                    }
                    ret
                },
                partner = if (it.readInt() == 0) {
                    null
                } else {
                    Partner.CREATOR.createFromParcel(it)
                },
                peopleNumber = it.readString(),
                isInstantBooking = if (it.readInt() == 0) {
                    null
                } else {
                    it.readInt() != 0
                },
                cancellationPolicyInfo = if (it.readInt() == 0) {
                    null
                } else {
                    CancellationInfo.CREATOR.createFromParcel(it)
                },
                isBedBank = if (it.readInt() == 0) {
                    null
                } else {
                    it.readInt() != 0
                }
            )
        }
    }
}
