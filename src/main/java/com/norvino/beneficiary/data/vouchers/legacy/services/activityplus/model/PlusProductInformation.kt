/*
 * Pairs a product with an optional voucher id so both can be passed through a Parcel.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.activityplus.model

import android.os.Parcel
import android.os.Parcelable

data class PlusProductInformation(
    val localSbxPlusActivityProduct: LocalSbxPlusActivityProduct,
    val voucherId: String?
) : Parcelable{
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The product is written inline without a presence int, and the creator hands the same parcel
    // to the product's creator, which must consume exactly those fields before voucherId is read.
    localSbxPlusActivityProduct.writeToParcel(dest, flags)
    dest.writeString(voucherId)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PlusProductInformation> = object : Parcelable.Creator<PlusProductInformation> {
      override fun createFromParcel(parcel: Parcel) = PlusProductInformation(
          localSbxPlusActivityProduct = LocalSbxPlusActivityProduct.CREATOR.createFromParcel(parcel),
          voucherId = parcel.readString()
      )

      override fun newArray(parcelableSize: Int): Array<PlusProductInformation?> = arrayOfNulls(parcelableSize)
    }
  }
}
