/*
 * Tracks pagination for a review list: the sort cursor, the page size, how many reviews are loaded
 * and how many exist. With the defaults, ReviewsPagination() means MOST_RECENT with every count at
 * 0, an empty starting state. It is written to a Parcel as the enum name followed by three ints,
 * and read back in that order.
 */
package com.norvino.smartboxbeneficiary.services.activity.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ReviewsPagination(
        val    sort        : PaginationCursor  = PaginationCursor.MOST_RECENT,
        val    pageSize    : Int               = 0,
        val    currentCount: Int               = 0,
        val    totalCount  : Int               = 0
): Parcelable, Serializable{
    class ReviewsPaginationCreator: Parcelable.Creator<ReviewsPagination> {
        override fun createFromParcel(parcel: Parcel): ReviewsPagination {

            // valueOf throws IllegalArgumentException for an unknown name. Renaming a
            // PaginationCursor constant therefore breaks reading any parcel that was written with
            // the old name.
            val sort                    = PaginationCursor.valueOf(parcel.readString()!!)
            val pageSize                = parcel.readInt()
            val currentCount            = parcel.readInt()
            val totalCount              = parcel.readInt()

            return ReviewsPagination(
                    sort                    = sort,
                    pageSize                = pageSize,
                    currentCount            = currentCount,
                    totalCount              = totalCount
            )
        }

        override fun newArray(size: Int): Array<out ReviewsPagination?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The name is written, not the ordinal, so reordering the PaginationCursor constants does
        // not change how a stored value is read back.
        parcel.writeString(sort.name)
        parcel.writeInt(pageSize)
        parcel.writeInt(currentCount)
        parcel.writeInt(totalCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewsPagination> = ReviewsPaginationCreator()
    }
}
