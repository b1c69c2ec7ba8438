/*
 * Carries a description, a booking-flow string and an optional flag between Android components by
 * flattening them into a Parcel and rebuilding them in the same field order.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.activity.model

import android.os.Parcel
import android.os.Parcelable

data class FullInfo(val description: String, val beneficiaryBookingFlow: String, val hasMelveTo: Boolean?) :
    Parcelable {

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(description)
    dest.writeString(beneficiaryBookingFlow)
    // The nullable flag takes a presence int and then a value int: null writes 0, true writes 1,1
    // and false writes 1,0.
    if (hasMelveTo == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (hasMelveTo) 1 else 0)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<FullInfo> = object : Parcelable.Creator<FullInfo> {
      override fun createFromParcel(parcel: Parcel): FullInfo = FullInfo(
          description = parcel.readString()!!,
          beneficiaryBookingFlow = parcel.readString()!!,
          hasMelveTo = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      )

      override fun newArray(size: Int): Array<FullInfo?> = arrayOfNulls(size)
    }
  }
}
