/*
 * Holds the state of one activity booking in progress as an immutable value and carries it across
 * Android Parcels by hand. The private Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR routes unparcelling through that constructor, so a field
 * added, removed or reordered must change in both places together. The nullable nested objects,
 * the optional map, the status and the nullable Boolean are each preceded by an int flag, 1 for
 * present and 0 for null, which tells the reader whether a value follows.
 */
package com.norvino.smartboxbeneficiary.state.states

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.models.authentication.UserInfo
import com.norvino.smartboxbeneficiary.services.activityplus.model.PlusProductInformation
import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability
import com.norvino.smartboxbeneficiary.services.box.model.LocalBedBankData
import com.norvino.smartboxbeneficiary.services.box.model.LocalPrice
import com.norvino.smartboxbeneficiary.views.upsellactivtydetails.model.CancellationPolicyInfo
import org.threeten.bp.f_2
import org.threeten.bp.g_2

/**
 * Values are immutable, so updates go through copy(); bookingDuration defaults to -1, while
 * userInfo and totalToPay default to fresh empty instances rather than null.
 */
data class CurrentActivityBooking(
    val activityId: String,
    val experienceId: String,
    val userInfo: UserInfo = UserInfo(),
    val selectedDate: g_2? = null,
    val checkOutDate: g_2? = null,
    val instantBooking: Boolean? = false,
    val bookingAvailability: Map<f_2, DateAvailability>? = null,
    val bookingDuration: Int = -1,
    val additionalRequirements: String? = null,
    val totalToPay: LocalPrice = LocalPrice(),
    val upsellPaymentUrl: String? = null,
    val skipUpsellBooking: Boolean = false,
    val selectedPaymentMethod: String? = null,
    val lastBookingStatus: BoxBookingDetails.BookingStatus? = null,
    val cancellationPolicyInfo: CancellationPolicyInfo? = null,
    val plusProductInfo: PlusProductInformation? = null,
    val bedBankInfo: LocalBedBankData? = null
) : Parcelable {

    /**
     * Must consume values in the same sequence as writeToParcel; reading one value too few or too
     * many shifts every later read onto the wrong data. The two ids use !! because writeToParcel
     * always writes them from non-null properties.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        UserInfo.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as g_2?,
        parcel.readSerializable() as g_2?,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        if (parcel.readInt() != 0) { // map present
            // The entry count follows the presence flag, and each entry is then a serialized key
            // followed by a DateAvailability, matching the write loop.
            val size = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written, which is the iteration
            // order of the map that was parcelled.
            val map = LinkedHashMap<f_2, DateAvailability>(size)
            repeat(size) {
                val key = parcel.readSerializable() as f_2
                val value = DateAvailability.CREATOR.createFromParcel(parcel)
                map[key] = value
            }
            map
        } else null,
        parcel.readInt(),
        parcel.readString(),
        LocalPrice.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() != 0) BoxBookingDetails.BookingStatus.valueOf(parcel.readString()!!) else null,
        if (parcel.readInt() != 0) CancellationPolicyInfo.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) PlusProductInformation.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) LocalBedBankData.CREATOR.createFromParcel(parcel) else null,
    )

    /**
     * The write order here defines the Parcel layout. For example, a null instantBooking writes
     * just 0, true writes 1 then 1, and false writes 1 then 0; a bookingAvailability with two
     * entries writes 1, then 2, then a key and a value twice.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityId)
        parcel.writeString(experienceId)
        userInfo.writeToParcel(parcel, 0)
        parcel.writeSerializable(selectedDate)
        parcel.writeSerializable(checkOutDate)

        if (instantBooking != null) {
            parcel.writeInt(1) // ✅ Indicate that the value is present
            parcel.writeInt(if (instantBooking == true) 1 else 0)
        } else {
            parcel.writeInt(0) // ✅ Indicate that the value is null
        }

        if (bookingAvailability != null) {
            parcel.writeInt(1) // ✅ Mark as present
            parcel.writeInt(bookingAvailability.size)
            for ((date, availability) in bookingAvailability) {
                parcel.writeSerializable(date)
                availability.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(bookingDuration)
        parcel.writeString(additionalRequirements)
        totalToPay.writeToParcel(parcel, 0)
        parcel.writeString(upsellPaymentUrl)
        parcel.writeInt(if (skipUpsellBooking) 1 else 0)
        parcel.writeString(selectedPaymentMethod)

        // The status travels as its enum name, and the reader rebuilds it with valueOf, which
        // throws if the name matches no constant.
        if (lastBookingStatus != null) {
            parcel.writeInt(1)
            parcel.writeString(lastBookingStatus.name)
        } else {
            parcel.writeInt(0)
        }

        if (cancellationPolicyInfo != null) {
            parcel.writeInt(1)
            cancellationPolicyInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (plusProductInfo != null) {
            parcel.writeInt(1)
            plusProductInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (bedBankInfo != null) {
            parcel.writeInt(1)
            bedBankInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CurrentActivityBooking(activityId='$activityId', experienceId='$experienceId', userInfo=$userInfo, " +
            "selectedDate=$selectedDate, checkOutDate=$checkOutDate, instantBooking=$instantBooking, " +
            "bookingDuration=$bookingDuration, additionalRequirements=$additionalRequirements, " +
            "totalToPay=$totalToPay, upsellPaymentUrl=$upsellPaymentUrl, skipUpsellBooking=$skipUpsellBooking, " +
            "selectedPaymentMethod=$selectedPaymentMethod, lastBookingStatus=$lastBookingStatus, " +
            "cancellationPolicyInfo=$cancellationPolicyInfo)"
    }

    /**
     * Named CREATOR so that Android finds it as the class's static creator; newArray only
     * allocates null slots.
     */
    companion object CREATOR : Parcelable.Creator<CurrentActivityBooking> {
        override fun createFromParcel(parcel: Parcel): CurrentActivityBooking {
            return CurrentActivityBooking(parcel)
        }

        override fun newArray(size: Int): Array<CurrentActivityBooking?> {
            return arrayOfNulls(size)
        }
    }
}
