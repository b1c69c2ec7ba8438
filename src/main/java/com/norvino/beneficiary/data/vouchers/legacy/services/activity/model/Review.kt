/*
 * Holds one review's position, rating, date, author, comment and recommendation, and can travel
 * both as a Parcel and through Java serialization.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.activity.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import org.threeten.bp.LocalDate

data class Review (
    val position: Int,
    val rating: Float,
    val date: LocalDate,
    val author: String,
    val comment: String,
    val recommended: Boolean
) : Parcelable, Serializable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(position)
    parcel.writeFloat(rating)
    // The date goes in as a Serializable object, and the creator casts it back to LocalDate at the
    // same position in the sequence.
    parcel.writeSerializable(date)
    parcel.writeString(author)
    parcel.writeString(comment)
    // The Boolean is stored as 1 or 0, and on reading any nonzero int counts as true.
    parcel.writeInt(if (recommended) 1 else 0)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Review> = object : Parcelable.Creator<Review> {
      override fun createFromParcel(parcel: Parcel) = Review(
          position = parcel.readInt(),
          rating = parcel.readFloat(),
          date = parcel.readSerializable() as LocalDate,
          author = parcel.readString()!!,
          comment = parcel.readString()!!,
          recommended = parcel.readInt() != 0
      )

      override fun newArray(parcelableSize: Int): Array<Review?> = arrayOfNulls(parcelableSize)
    }
  }
}
