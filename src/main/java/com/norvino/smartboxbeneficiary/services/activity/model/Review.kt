/*
 * One review entry that can be sent through a Parcel or through Java serialization. The fields are
 * written in declaration order: ints and floats as primitives, the f_2 date through Java
 * serialization, and recommended as an int flag. ReviewCreator reads them back in exactly that
 * sequence.
 */
package com.norvino.smartboxbeneficiary.services.activity.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import org.threeten.bp.f_2

data class Review(
        val position: Int,
        val rating: Float,
        val date: f_2,
        val author: String,
        val comment: String,
        val recommended: Boolean
): Parcelable, Serializable {
    class ReviewCreator: Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review {

            val position = parcel.readInt()
            val rating = parcel.readFloat()
            // The cast expects the deserialized object to be an f_2. Any other type fails here
            // with a ClassCastException.
            val date = parcel.readSerializable() as f_2
            // writeToParcel always writes a non-null author and comment, so the !! can only throw
            // on a parcel written by some other code.
            val author = parcel.readString()!!
            val comment = parcel.readString()!!
            // Any nonzero int reads as true, which matches the 1 or 0 that writeToParcel writes.
            val recommended = parcel.readInt() != 0

            return Review(
                    position = position,
                    rating = rating,
                    date = date,
                    author = author,
                    comment = comment,
                    recommended = recommended
            )
        }

        override fun newArray(size: Int): Array<out Review?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeFloat(rating)
        // The date is the only field that goes through Java serialization. This is why the read
        // side needs a cast.
        parcel.writeSerializable(date)
        parcel.writeString(author)
        parcel.writeString(comment)
        parcel.writeInt(if (recommended) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Review> = ReviewCreator()
    }
}
