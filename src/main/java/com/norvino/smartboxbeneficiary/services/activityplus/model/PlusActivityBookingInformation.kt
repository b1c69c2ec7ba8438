/*
 * Carries a booking's ids, user info, check-in and check-out values, prices, instant-booking flag,
 * minimum duration, requirements and payment method through a Parcel. The read order in the Parcel
 * constructor must match writeToParcel exactly. Each nullable price is preceded by a 0/1 flag, the
 * Boolean is written as an int, and the two f_2 values go through writeSerializable.
 * BookingInformationParcelCreator, exposed as CREATOR, rebuilds the object by calling the Parcel
 * constructor.
 */
package com.norvino.smartboxbeneficiary.services.activityplus.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.models.authentication.UserInfo
import com.norvino.smartboxbeneficiary.services.box.model.LocalPrice
import org.threeten.bp.f_2

data class PlusActivityBookingInformation(
    val voucherId: String,
    val experienceId: String,
    val partnerId: String,
    val productId: String,
    val userInfo: UserInfo,
    val checkInDate: f_2,
    val checkOutDate: f_2,
    val exchangePrice: LocalPrice?,
    val instantBooking: Boolean,
    val minimumBookingDuration: Int,
    val additionalRequirements: String?,
    val totalToPay: LocalPrice?,
    val selectedPaymentMethod: String?
) : Parcelable {
    /**
     * The four ids are read with !!, so a parcel holding a null string in any of those slots
     * throws NullPointerException. The f_2 values are cast back with as, so an object of another
     * type throws ClassCastException.
     */
    constructor(parcel: Parcel) : this(
        voucherId = parcel.readString()!!,
        experienceId = parcel.readString()!!,
        partnerId = parcel.readString()!!,
        productId = parcel.readString()!!,
        userInfo = UserInfo.CREATOR.createFromParcel(parcel),
        checkInDate = parcel.readSerializable() as f_2,
        checkOutDate = parcel.readSerializable() as f_2,
        exchangePrice = parcel.readInt().takeIf { it != 0 }?.run { LocalPrice.CREATOR.createFromParcel(parcel) },
        instantBooking = parcel.readInt() != 0,
        minimumBookingDuration = parcel.readInt(),
        additionalRequirements = parcel.readString(),
        totalToPay = parcel.readInt().takeIf { it != 0 }?.run { LocalPrice.CREATOR.createFromParcel(parcel) },
        selectedPaymentMethod = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voucherId)
        parcel.writeString(experienceId)
        parcel.writeString(partnerId)
        parcel.writeString(productId)
        // userInfo is written inline with no presence flag, which matches the constructor always
        // calling UserInfo.CREATOR to read it back.
        userInfo.writeToParcel(parcel, 0)
        parcel.writeSerializable(checkInDate)
        parcel.writeSerializable(checkOutDate)
        // Presence flag is written before the price itself
        if (exchangePrice != null) {
            parcel.writeInt(1)
            exchangePrice.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Encoded as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (instantBooking) 1 else 0)
        // Written raw with no range check, so any Int, negatives included, round-trips unchanged.
        parcel.writeInt(minimumBookingDuration)
        parcel.writeString(additionalRequirements)
        // Uses the same flag scheme as exchangePrice: a null totalToPay writes a single 0, and the
        // reader then skips LocalPrice.
        if (totalToPay != null) {
            parcel.writeInt(1)
            totalToPay.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // This is the last field read, so a new field must be added at the same position in both
        // writeToParcel and the constructor.
        parcel.writeString(selectedPaymentMethod)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = BookingInformationParcelCreator()
    }

    class BookingInformationParcelCreator : Parcelable.Creator<PlusActivityBookingInformation> {
        override fun createFromParcel(parcel: Parcel): PlusActivityBookingInformation {
            return PlusActivityBookingInformation(parcel)
        }

        override fun newArray(size: Int): Array<PlusActivityBookingInformation?> {
            return arrayOfNulls(size)
        }
    }
}
