/*
 * Bundles one activity's id and position with optional related parts (coordinates, basic and full
 * info, a plus product, two review sets, ratings, restrictions and bed-bank data) and moves the
 * whole set through an Android Parcel. writeToParcel writes activityId and index directly, then
 * writes each optional part behind a 0/1 presence int. CREATOR reads the same sequence back,
 * delegating each part to that part's own CREATOR. Equality looks only at activityId, while
 * hashCode and toString draw on further fields.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.activity.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Coordinates
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Rating
import com.norvino.beneficiary.data.vouchers.legacy.services.activityplus.model.LocalSbxPlusActivityProduct
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalBedBankData
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalRestrictions

class BoxActivity(
    private val activityId: String,
    private val index: Int,
    private val coordinates: Coordinates?,
    private val basicInfo: BasicInfo?,
    private val fullInfo: FullInfo?,
    private val plusActivityProduct: LocalSbxPlusActivityProduct?,
    private val mostRecentReviews: ActivityReviewsInformation?,
    private val reviews: ActivityReviewsInformation?,
    private val ratings: List<Rating>?,
    private val restrictions: LocalRestrictions?,
    private val bedBankData: LocalBedBankData?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Equality compares only identity and activityId; the other fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is BoxActivity) {
            return false
        }

        if (activityId != other.activityId) {
            return false
        }

        return true
    }

    /**
     * Folds fields in with result = 31 * result + fieldHash, with a null field contributing 0.
     * activityId, index and every nullable field except bedBankData are folded in.
     */
    override fun hashCode(): Int {
        var result = activityId.hashCode()
        // An Int's hashCode is the value itself, so an activityId hashing to h with index 3 gives
        // 31 * h + 3 at this point.
        result = 31 * result + index.hashCode()
        // The same object always gives the same hash, but two objects that equals treats as equal
        // can still hash differently, since equals compares activityId alone.
        result = 31 * result + if (coordinates != null) coordinates.hashCode() else 0
        result = 31 * result + if (basicInfo != null) basicInfo.hashCode() else 0
        result = 31 * result + if (fullInfo != null) fullInfo.hashCode() else 0
        result = 31 * result + if (plusActivityProduct != null) plusActivityProduct.hashCode() else 0
        result = 31 * result + if (mostRecentReviews != null) mostRecentReviews.hashCode() else 0
        result = 31 * result + if (reviews != null) reviews.hashCode() else 0
        result = 31 * result + if (ratings != null) ratings.hashCode() else 0
        result = 31 * result + if (restrictions != null) restrictions.hashCode() else 0
        return result
    }

    /**
     * Only the id, index, coordinates and the two info objects appear in the output; reviews,
     * ratings, restrictions and the other parts are left out.
     */
    override fun toString(): String {
        return "BoxActivity(activityId=$activityId, index=$index, coordinates=$coordinates, basicInfo=$basicInfo, fullInfo=$fullInfo)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // activityId and index are non-nullable and get no presence marker; CREATOR reads them
        // first, with readString()!! and readInt().
        out.writeString(activityId)
        out.writeInt(index)
        if (coordinates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            coordinates.writeToParcel(out, flags)
        }

        if (basicInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            basicInfo.writeToParcel(out, flags)
        }

        if (fullInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            fullInfo.writeToParcel(out, flags)
        }

        if (plusActivityProduct == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            plusActivityProduct.writeToParcel(out, flags)
        }

        // mostRecentReviews and reviews share the ActivityReviewsInformation format. Only their
        // position in this sequence tells them apart on read, so swapping these blocks without
        // also swapping the reads would exchange the two.
        if (mostRecentReviews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mostRecentReviews.writeToParcel(out, flags)
        }

        if (reviews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reviews.writeToParcel(out, flags)
        }

        if (ratings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Ratings follow the marker-then-size pattern. A null writes 0, an empty list writes 1
            // then 0, and three ratings write 1, then 3, then each rating in turn.
            out.writeInt(ratings.size)
            ratings.forEach { it.writeToParcel(out, flags) }
        }

        if (restrictions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            restrictions.writeToParcel(out, flags)
        }

        if (bedBankData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bedBankData.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoxActivity> = generateParcelable {
            // The arguments are evaluated in source order to mirror writeToParcel. Each nested
            // CREATOR must consume exactly what its writeToParcel produced, or every later field
            // here is read from the wrong position.
            BoxActivity(
                activityId = it.readString()!!,
                index = it.readInt(),
                coordinates = if (it.readInt() == 0) {
                    null
                } else {
                    Coordinates.CREATOR.createFromParcel(it)
                },
                basicInfo = if (it.readInt() == 0) {
                    null
                } else {
                    BasicInfo.CREATOR.createFromParcel(it)
                },
                fullInfo = if (it.readInt() == 0) {
                    null
                } else {
                    FullInfo.CREATOR.createFromParcel(it)
                },
                plusActivityProduct = if (it.readInt() == 0) {
                    null
                } else {
                    LocalSbxPlusActivityProduct.CREATOR.createFromParcel(it)
                },
                mostRecentReviews = if (it.readInt() == 0) {
                    null
                } else {
                    ActivityReviewsInformation.CREATOR.createFromParcel(it)
                },
                reviews = if (it.readInt() == 0) {
                    null
                } else {
                    ActivityReviewsInformation.CREATOR.createFromParcel(it)
                },
                ratings = if (it.readInt() == 0) {
                    null
                } else {
                    val ratingSize = it.readInt()
                    val ratings = mutableListOf<Rating>()
                    repeat(ratingSize) { _ ->
                        ratings.add(Rating.CREATOR.createFromParcel(it))
                    }
                    ratings
                },
                restrictions = if (it.readInt() == 0) {
                    null
                } else {
                    LocalRestrictions.CREATOR.createFromParcel(it)
                },
                bedBankData = if (it.readInt() == 0) {
                    null
                } else {
                    LocalBedBankData.CREATOR.createFromParcel(it)
                }
            )
        }
    }
}
