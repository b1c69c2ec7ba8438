/*
 * Bundles everything needed to book a plus activity for a voucher (identifiers, user, stay dates,
 * prices, booking options and payment choice) into one Parcelable. The creator reads fields with
 * named arguments, which Kotlin evaluates in the order written, and that order matches
 * writeToParcel step for step, so adding or moving a field means changing both lists together.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.activityplus.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.data.user.models.UserInfo
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalPrice
import org.threeten.bp.LocalDate

data class PlusActivityBookingInformation(
    val voucherId: String,
    val experienceId: String,
    val partnerId: String,
    val productId: String,
    val userInfo: UserInfo,
    val checkInDate: LocalDate,
    val checkOutDate: LocalDate,
    val exchangePrice: LocalPrice?,
    val instantBooking: Boolean,
    val minimumBookingDuration: Int,
    val additionalRequirements: String?,
    val totalToPay: LocalPrice?,
    val selectedPaymentMethod: String?
): Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(voucherId)
    parcel.writeString(experienceId)
    parcel.writeString(partnerId)
    parcel.writeString(productId)
    // The user is written inline with no presence int because the property is non-null, and
    // UserInfo's creator reads its part back from the same position.
    userInfo.writeToParcel(parcel, flags)
    // Both dates are written as Serializable objects and cast back to LocalDate on reading.
    parcel.writeSerializable(checkInDate)
    parcel.writeSerializable(checkOutDate)
    // Optional prices use a presence int: 0 alone for null, or 1 followed by the price's own
    // content.
    if(exchangePrice == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      exchangePrice.writeToParcel(parcel, flags)
    }
    parcel.writeInt(if (instantBooking) 1 else 0)
    parcel.writeInt(minimumBookingDuration)
    // Nullable strings need no flag, since writeString and readString carry null themselves.
    parcel.writeString(additionalRequirements)
    if(totalToPay == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      totalToPay.writeToParcel(parcel, flags)
    }
    parcel.writeString(selectedPaymentMethod)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PlusActivityBookingInformation> = object : Parcelable.Creator<PlusActivityBookingInformation> {
      override fun createFromParcel(parcel: Parcel) = PlusActivityBookingInformation(
          voucherId = parcel.readString()!!,
          experienceId = parcel.readString()!!,
          partnerId = parcel.readString()!!,
          productId = parcel.readString()!!,
          userInfo = UserInfo.CREATOR.createFromParcel(parcel),
          checkInDate = parcel.readSerializable() as LocalDate,
          checkOutDate = parcel.readSerializable() as LocalDate,
          exchangePrice = if(parcel.readInt() == 0) null else LocalPrice.CREATOR.createFromParcel(parcel),
          instantBooking = parcel.readInt() != 0,
          minimumBookingDuration = parcel.readInt(),
          additionalRequirements = parcel.readString(),
          totalToPay = if(parcel.readInt() == 0) null else LocalPrice.CREATOR.createFromParcel(parcel),
          selectedPaymentMethod = parcel.readString()
      )

      override fun newArray(parcelableSize: Int): Array<PlusActivityBookingInformation?> = arrayOfNulls(parcelableSize)
    }
  }
}
