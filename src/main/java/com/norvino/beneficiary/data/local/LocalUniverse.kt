/*
 * A universe identified by a UniverseCode and a name. It can be carried as a Parcelable or through
 * Java serialization, and equality compares both fields.
 */
package com.norvino.beneficiary.data.local

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class LocalUniverse(
   val code : UniverseCode,
   val name: String,
) : Parcelable, Serializable {

   override fun describeContents(): Int {
      return 0
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LocalUniverse) return false

      if (code != other.code) return false
      if (name != other.name) return false

      return true
   }

   override fun hashCode(): Int {
      var result = code.hashCode()
      result = 31 * result + name.hashCode()
      return result
   }

   override fun toString(): String {
      return "LocalUniverse(code=$code, name=$name)"
   }

   override fun writeToParcel(out: Parcel, flags: Int) {
      // code is written as a nested parcelable, so UniverseCode must itself be Parcelable, and
      // name follows it.
      out.writeParcelable(code, flags)
      out.writeString(name)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<LocalUniverse> = UniverseCreator()
   }

   class UniverseCreator : Parcelable.Creator<LocalUniverse> {
      override fun createFromParcel(parcel: Parcel): LocalUniverse = LocalUniverse(
          code = parcel.readParcelable(LocalUniverse::class.java.classLoader)!!,
          name = parcel.readString()!!
      )

      override fun newArray(size: Int): Array<LocalUniverse?> = arrayOfNulls(size)
   }
}
