/*
 * Tracks review paging state (sort order, page size, loaded count and total), defaulting to most
 * recent and zeros, and flattens it into a Parcel in a fixed field order.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.activity.model

import android.os.Parcel
import android.os.Parcelable
import review.order.ReviewSortOrder
import java.io.Serializable

data class ReviewsPagination(
    val sort: ReviewSortOrder = ReviewSortOrder.MOST_RECENT,
    val pageSize: Int = 0,
    val currentCount: Int = 0,
    val totalCount: Int = 0
) : Parcelable, Serializable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The sort order is stored by its constant name and restored with valueOf, so a name with no
    // matching constant fails when reading.
    parcel.writeString(sort.name)
    parcel.writeInt(pageSize)
    parcel.writeInt(currentCount)
    parcel.writeInt(totalCount)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReviewsPagination> = object : Parcelable.Creator<ReviewsPagination> {
      override fun createFromParcel(parcel: Parcel) = ReviewsPagination(
          sort = ReviewSortOrder.valueOf(parcel.readString()!!),
          pageSize = parcel.readInt(),
          currentCount = parcel.readInt(),
          totalCount = parcel.readInt()
      )

      override fun newArray(parcelableSize: Int): Array<ReviewsPagination?> = arrayOfNulls(parcelableSize)
    }
  }
}
