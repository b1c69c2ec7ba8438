/*
 * Wraps a voucher id, a flag and an optional cached search as a Parcelable, writing and reading
 * the three fields in one fixed order.
 */
package com.norvino.smartboxbeneficiary.views.search.model

import android.os.Parcel
import android.os.Parcelable

data class SearchActivityParameters(
  val voucherId: String,
  val cymeTecEnabled: Boolean = true,
  val cachedSearch: String? = null
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(voucherId)
    // Parcel has no boolean writer here, so the flag goes as 1 or 0, and any nonzero int reads
    // back as true.
    parcel.writeInt(if (cymeTecEnabled) 1 else 0)
    parcel.writeString(cachedSearch)
  }

  class SearchActivityParametersCreator : Parcelable.Creator<SearchActivityParameters> {
    /**
     * Reads fields in the order writeToParcel wrote them, and `!!` throws if the first string
     * comes back null.
     */
    override fun createFromParcel(
      parcel: Parcel
    ) = SearchActivityParameters(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun newArray(size: Int) = arrayOfNulls<SearchActivityParameters?>(size)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<SearchActivityParameters> = SearchActivityParametersCreator()
  }
}
