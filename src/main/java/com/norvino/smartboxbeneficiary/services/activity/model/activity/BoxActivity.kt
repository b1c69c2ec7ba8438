/*
 * Holds one activity's data as optional pieces, so an instance can be partly filled from different
 * sources and later combined with mergeActivity. In mergeActivity the argument is the newer
 * snapshot: its non-null values replace this instance's, while index, basic-info flags and the
 * paged review list follow their own combining rules. Instances are immutable; merging and
 * createCopy always build a new object. The Parcel constructor and writeToParcel share one byte
 * layout, so they must be changed together and in the same field order.
 */
package com.norvino.smartboxbeneficiary.services.activity.model.activity

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.calendarutil.collections.ReviewListMerger
import com.norvino.smartboxbeneficiary.services.activity.model.ActivityReviewsInformation
import com.norvino.smartboxbeneficiary.services.activity.model.Review
import com.norvino.smartboxbeneficiary.services.activity.model.ReviewsPagination
import com.norvino.smartboxbeneficiary.services.activityplus.model.LocalSbxPlusActivityProduct
import com.norvino.smartboxbeneficiary.services.box.model.LocalBedBankData
import com.norvino.smartboxbeneficiary.services.box.model.LocalRestrictions
import com.norvino.smartboxbeneficiary.state.states.Coordinates
import com.norvino.smartboxbeneficiary.state.states.Rating

/**
 * Nearly every field is nullable because a partial load fills only some of them; index defaults to
 * -1 to mean no position is set.
 */
class BoxActivity(
    val activityId: String,
    val index: Int = -1,
    val coordinates: Coordinates? = null,
    val basicInfo: BasicInfo? = null,
    val fullInfo: FullInfo? = null,
    val plusActivityProduct: LocalSbxPlusActivityProduct? = null,
    val mostRecentReviews: ActivityReviewsInformation? = null,
    val reviews: ActivityReviewsInformation? = null,
    val ratings: List<Rating>? = null,
    val restrictions: LocalRestrictions? = null,
    val bedBankData: LocalBedBankData? = null
) : Parcelable {

    // Constructors
    constructor(index: Int, activityId: String, coordinates: Coordinates) : this(activityId, index, coordinates)
    /**
     * Builds an activity that carries only review data, leaving coordinates, info, ratings,
     * restrictions and bed-bank data null so a later merge keeps the values already held.
     */
    constructor(
        index: Int = -1,
        activityId: String,
        mostRecentReviews: ActivityReviewsInformation? = null,
        reviews: ActivityReviewsInformation? = null,
    ) : this(
        activityId,
        index = index,
        mostRecentReviews = mostRecentReviews,
        reviews = reviews,
    )
    /**
     * Builds a ratings-only activity; in a merge its null fields fall back to the other side's
     * values.
     */
    constructor(
        index: Int = -1,
        activityId: String,
        ratings: List<Rating>? = null,
    ) : this(
        activityId,
        index = index,
        ratings = ratings,
    )

    // Merge Methods

    private fun pickActivityId(secondActivity: BoxActivity) = secondActivity.activityId
    /**
     * Takes the incoming index unless this instance already has basicInfo and the incoming index
     * is negative. For example, with this index 3 and basicInfo set, an incoming -1 keeps 3; with
     * basicInfo null, the incoming -1 wins and the result is -1.
     */
    private fun pickIndex(secondActivity: BoxActivity): Int {
        return when {
            basicInfo == null -> {
                secondActivity.index
            }

            secondActivity.index >= 0 -> {
                secondActivity.index
            }

            else -> {
                index
            }
        }
    }

    private fun pickCoordinates(secondActivity: BoxActivity) = secondActivity.coordinates ?: coordinates

    /**
     * The incoming basicInfo replaces this one, but its two nullable booleans fall back to this
     * instance's values. For example, incoming isBedBank null and current true gives true.
     */
    private fun mergeBasicInfo(secondActivity: BoxActivity): BasicInfo? {
        return if (secondActivity.basicInfo != null) {
            val isInstantBookingPick = secondActivity.basicInfo.isInstantBooking ?: basicInfo?.isInstantBooking
            val isBedBankPick = secondActivity.basicInfo.isBedBank ?: basicInfo?.isBedBank
            secondActivity.basicInfo.copy(isInstantBooking = isInstantBookingPick, isBedBank = isBedBankPick)
        } else {
            basicInfo
        }
    }

    private fun pickFullInfo(secondActivity: BoxActivity) = secondActivity.fullInfo ?: fullInfo

    private fun pickPlusActivityProduct(secondActivity: BoxActivity) = secondActivity.plusActivityProduct ?: plusActivityProduct

    private fun pickMostRecentReviews(secondActivity: BoxActivity) = secondActivity.mostRecentReviews ?: mostRecentReviews

    /**
     * Builds the review block from the incoming sort, page size and total count, but sets
     * currentCount to the merged list size. For example, 10 old and 10 new reviews at the same
     * sort, sharing 2 positions, give 18 reviews and currentCount 18.
     */
    private fun mergeReviewsInformation(secondActivity: BoxActivity): ActivityReviewsInformation? {
        val reviewsInformation = secondActivity.reviews
        return if (reviewsInformation != null) {
            val oldReviews = reviews
            val reviewList = if (oldReviews != null) {
                mergeReviews(reviewsInformation, oldReviews)
            } else {
                reviewsInformation.reviews
            }
            val reviewsPagination = ReviewsPagination(
                sort = reviewsInformation.localPagination.sort,
                pageSize = reviewsInformation.localPagination.pageSize,
                currentCount = reviewList.size,
                totalCount = reviewsInformation.localPagination.totalCount
            )
            reviewsInformation.copy(
                localPagination = reviewsPagination,
                reviews = reviewList
            )
        } else {
            reviews
        }
    }

    /**
     * Combines the two pages only when both use the same sort; a changed sort drops the old
     * reviews, since pages in different orders cannot be joined.
     */
    private fun mergeReviews(newReviews: ActivityReviewsInformation, oldReviews: ActivityReviewsInformation?): List<Review> {
        val sort = newReviews.localPagination.sort
        val previousSort = oldReviews?.localPagination?.sort
        return if (sort == previousSort) {
            // distinctBy keeps the first review for each position in the order ReviewListMerger
            // returns, then the list is sorted by ascending position.
            ReviewListMerger.merge(newReviews.reviews, oldReviews!!.reviews).distinctBy { it.position }
                .sortedWith(ReviewDateComparator())
        } else {
            newReviews.reviews
        }
    }

    private fun pickRatings(secondActivity: BoxActivity) = secondActivity.ratings ?: ratings

    private fun pickRestrictions(secondActivity: BoxActivity) = secondActivity.restrictions ?: restrictions

    private fun pickBedBankData(secondActivity: BoxActivity) = secondActivity.bedBankData ?: bedBankData

    /**
     * Builds the combined activity field by field, with the argument taking precedence. The ID
     * always comes from the argument, so the result carries secondActivity's activityId.
     */
    fun mergeActivity(secondActivity: BoxActivity): BoxActivity {
        return BoxActivity(
            activityId = pickActivityId(secondActivity),
            index = pickIndex(secondActivity),
            coordinates = pickCoordinates(secondActivity),
            basicInfo = mergeBasicInfo(secondActivity),
            fullInfo = pickFullInfo(secondActivity),
            plusActivityProduct = pickPlusActivityProduct(secondActivity),
            mostRecentReviews = pickMostRecentReviews(secondActivity),
            reviews = mergeReviewsInformation(secondActivity),
            ratings = pickRatings(secondActivity),
            restrictions = pickRestrictions(secondActivity),
            bedBankData = pickBedBankData(secondActivity),
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is BoxActivity)
            return false
        if (!super.equals(other))
            return false

        return activityId == other.activityId
    }

    /**
     * Mixes activityId, index and the nullable fields listed below with the usual multiply-by-31
     * scheme, using 0 for a null field.
     */
    override fun hashCode(): Int {
        var result = activityId.hashCode()
        result = 31 * result + index
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + (basicInfo?.hashCode() ?: 0)
        result = 31 * result + (fullInfo?.hashCode() ?: 0)
        result = 31 * result + (plusActivityProduct?.hashCode() ?: 0)
        result = 31 * result + (mostRecentReviews?.hashCode() ?: 0)
        result = 31 * result + (reviews?.hashCode() ?: 0)
        result = 31 * result + (ratings?.hashCode() ?: 0)
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BoxActivity(" +
            "activityId=$activityId, " +
            "index=$index, " +
            "coordinates=$coordinates, " +
            "basicInfo=$basicInfo, " +
            "fullInfo=$fullInfo)"
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each nullable field is preceded
     * by an int flag, where non-zero means a value follows. readString()!! throws if the parcel
     * holds a null ID.
     */
    constructor(parcel: Parcel) : this(
        activityId = parcel.readString()!!,
        index = parcel.readInt(),
        coordinates = if (parcel.readInt() != 0) Coordinates.CREATOR.createFromParcel(parcel) else null,
        basicInfo = if (parcel.readInt() != 0) BasicInfo.CREATOR.createFromParcel(parcel) else null,
        fullInfo = if (parcel.readInt() != 0) FullInfo.CREATOR.createFromParcel(parcel) else null,
        plusActivityProduct = if (parcel.readInt() != 0) LocalSbxPlusActivityProduct.CREATOR.createFromParcel(parcel) else null,
        mostRecentReviews = if (parcel.readInt() != 0) ActivityReviewsInformation.CREATOR.createFromParcel(parcel) else null,
        reviews = if (parcel.readInt() != 0) ActivityReviewsInformation.CREATOR.createFromParcel(parcel) else null,
        ratings = if (parcel.readInt() != 0) {
            // The ratings list is stored as an element count followed by that many Rating entries.
            val count = parcel.readInt()
            val ratingList = ArrayList<Rating>(count)
            repeat(count) {
                ratingList.add(Rating.CREATOR.createFromParcel(parcel))
            }
            ratingList
        } else {
            null
        },
        restrictions = if (parcel.readInt() != 0) LocalRestrictions.CREATOR.createFromParcel(parcel) else null,
        bedBankData = if (parcel.readInt() != 0) LocalBedBankData.CREATOR.createFromParcel(parcel) else null,
    )

    /**
     * Gives the copy-with-changes behaviour of a data class, which this plain class does not
     * generate; any argument left out keeps the current value.
     */
    fun createCopy(
        activityId: String = this.activityId,
        index: Int = this.index,
        coordinates: Coordinates? = this.coordinates,
        basicInfo: BasicInfo? = this.basicInfo,
        fullInfo: FullInfo? = this.fullInfo,
        plusActivityProduct: LocalSbxPlusActivityProduct? = this.plusActivityProduct,
        mostRecentReviews: ActivityReviewsInformation? = this.mostRecentReviews,
        reviews: ActivityReviewsInformation? = this.reviews,
        ratings: List<Rating>? = this.ratings,
        restrictions: LocalRestrictions? = this.restrictions,
        bedBankData: LocalBedBankData? = this.bedBankData
    ): BoxActivity = BoxActivity(
        activityId = activityId,
        index = index,
        coordinates = coordinates,
        basicInfo = basicInfo,
        fullInfo = fullInfo,
        plusActivityProduct = plusActivityProduct,
        mostRecentReviews = mostRecentReviews,
        reviews = reviews,
        ratings = ratings,
        restrictions = restrictions,
        bedBankData = bedBankData
    )

    /**
     * Zero is the standard Parcelable value meaning the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes activityId and index first, then for each nullable field a 1/0 presence flag followed
     * by the value only when the flag is 1. The Parcel constructor depends on this exact sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityId)
        parcel.writeInt(index)
        parcel.writeInt(
            if (coordinates != null) {
                1
            } else {
                0
            }
        )
        coordinates?.writeToParcel(parcel, 0)
        parcel.writeInt(
            if (basicInfo != null) {
                1
            } else {
                0
            }
        )
        basicInfo?.writeToParcel(parcel, 0)
        parcel.writeInt(
            if (fullInfo != null) {
                1
            } else {
                0
            }
        )
        fullInfo?.writeToParcel(parcel, 0)
        parcel.writeInt(
            if (plusActivityProduct != null) {
                1
            } else {
                0
            }
        )
        plusActivityProduct?.writeToParcel(parcel, 0)
        parcel.writeInt(
            if (mostRecentReviews != null) {
                1
            } else {
                0
            }
        )
        mostRecentReviews?.writeToParcel(parcel, 0)
        parcel.writeInt(
            if (reviews != null) {
                1
            } else {
                0
            }
        )
        reviews?.writeToParcel(parcel, 0)
        parcel.writeInt(
            if (ratings != null) {
                1
            } else {
                0
            }
        )
        // Writes the size before the elements so the reader knows how many Rating entries to read;
        // an empty list writes flag 1 and count 0.
        ratings?.let {
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        parcel.writeInt(
            if (restrictions != null) {
                1
            } else {
                0
            }
        )
        restrictions?.writeToParcel(parcel, 0)
        parcel.writeInt(
            if (bedBankData != null) {
                1
            } else {
                0
            }
        )
        bedBankData?.writeToParcel(parcel, 0)
    }

    /**
     * Lets the Android framework rebuild instances and typed arrays from a Parcel through the
     * CREATOR field below.
     */
    class BoxActivityCreator : Parcelable.Creator<BoxActivity> {
        override fun createFromParcel(parcel: Parcel) = BoxActivity(parcel)

        override fun newArray(size: Int): Array<BoxActivity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Orders reviews by ascending position. The cast to Review throws ClassCastException if it is
     * used on any other element type.
     */
    private class ReviewDateComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T) = compareValues((a as Review).position, (b as Review).position)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoxActivity> = BoxActivityCreator()
    }
}
