/*
 * Carries one page of reviews together with its pagination state, so it can pass between Android
 * components in a Parcel or through Java serialization. writeToParcel writes the pagination first,
 * then the review count, then each review. The nested creator reads them back in that same order
 * and delegates each part to the ReviewsPagination and Review creators.
 */
package com.norvino.smartboxbeneficiary.services.activity.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ActivityReviewsInformation(
        val localPagination: ReviewsPagination,
        val reviews: List<Review>
): Parcelable, Serializable {
    class ActivityReviewsInformationCreator: Parcelable.Creator<ActivityReviewsInformation> {
        override fun createFromParcel(parcel: Parcel): ActivityReviewsInformation {

            val localPagination = ReviewsPagination.CREATOR.createFromParcel(parcel)
            // The count that writeToParcel writes sizes the list and bounds the loop. An empty
            // list round-trips as a count of 0 and comes back as an empty ArrayList.
            val reviewsSize = parcel.readInt()
            val reviews = ArrayList<Review>(reviewsSize).apply {
                repeat(reviewsSize) {
                    add(Review.CREATOR.createFromParcel(parcel))
                }
            }

            return ActivityReviewsInformation(
                    localPagination = localPagination,
                    reviews = reviews
            )
        }

        override fun newArray(size: Int): Array<out ActivityReviewsInformation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The pagination is written with no presence flag, so it must never be null. It must stay
        // first, because createFromParcel reads it before the count.
        localPagination.writeToParcel(parcel, 0)
        parcel.writeInt(reviews.size)
        reviews.forEach { it.writeToParcel(parcel, 0) }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityReviewsInformation> = ActivityReviewsInformationCreator()
    }
}
