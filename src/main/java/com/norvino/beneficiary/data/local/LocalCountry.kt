/*
 * A country with a code and a name that can be passed through an Android Parcel, with value
 * equality on both fields.
 */
package com.norvino.beneficiary.data.local

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LocalCountry(
   val code: String,
   val name: String,
) : Parcelable {

   override fun describeContents(): Int {
      return 0
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LocalCountry) return false

      if (code != other.code) return false
      if (name != other.name) return false

      return true
   }

   override fun hashCode(): Int {
      // Combines both fields with a factor of 31, so objects that equals treats as equal get equal
      // hashes.
      var result = code.hashCode()
      result = 31 * result + name.hashCode()
      return result
   }

   override fun toString(): String = "LocalCountry(code=$code, name=$name)"

   /**
    * Writes code before name, and createFromParcel must read them back in this same order.
    */
   override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(code)
      out.writeString(name)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<LocalCountry> = CountryCreator()
   }

   class CountryCreator : Parcelable.Creator<LocalCountry> {
      /**
       * The !! throws NullPointerException if a null string is read.
       */
      override fun createFromParcel(parcel: Parcel): LocalCountry = LocalCountry(
          code = parcel.readString()!!,
          name = parcel.readString()!!
      )

      override fun newArray(size: Int): Array<LocalCountry?> = arrayOfNulls(size)
   }
}
