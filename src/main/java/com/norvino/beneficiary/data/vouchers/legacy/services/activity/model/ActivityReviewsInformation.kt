/*
 * Carries a pagination object and a list of reviews and moves them through an Android Parcel.
 * writeToParcel writes the pagination, then the review count, then each review, and CREATOR reads
 * them back in that same order, so the two sides must change together.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.activity.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Contains the user's reviews on the activities
 */
data class ActivityReviewsInformation(
    val localPagination: ReviewsPagination,
    private val reviews: List<Review>
) : Parcelable,
    Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        localPagination.writeToParcel(out, flags)
        out.writeInt(reviews.size)
        reviews.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityReviewsInformation> = generateParcelable {
            val pagination = ReviewsPagination.CREATOR.createFromParcel(it)
            // The count says how many reviews to read; an empty list writes 0 and reads back as an
            // empty list.
            val reviewsLength = it.readInt()
            val reviews = mutableListOf<Review>()
            repeat(reviewsLength) { _ ->
                reviews.add(Review.CREATOR.createFromParcel(it))
            }
            ActivityReviewsInformation(pagination, reviews)
        }
    }
}
