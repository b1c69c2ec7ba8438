/*
 * An image reference that holds only a URL, is parcelable and is compared by that URL.
 */
package com.norvino.beneficiary.data.local

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LocalImage(
   val url: String
) : Parcelable {

   /**
    * Returns 0, so no special contents are reported.
    */
   override fun describeContents(): Int = 0

   /**
    * The single string written here is the one ImageCreator reads back.
    */
   override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(url)
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LocalImage) return false

      if (url != other.url) return false

      return true
   }

   /**
    * Matches equals, which compares only url.
    */
   override fun hashCode(): Int {
      return url.hashCode()
   }

   override fun toString(): String = "LocalImage(url=$url)"


   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<LocalImage> = ImageCreator()
   }

   class ImageCreator : Parcelable.Creator<LocalImage> {
      override fun createFromParcel(parcel: Parcel): LocalImage {
         // The !! throws NullPointerException when the parcel yields a null string.
         return LocalImage(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<LocalImage?> {
         return arrayOfNulls(size)
      }
   }
}
