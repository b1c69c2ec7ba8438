package app.booking

import activity.model.Activity2
import booking2.BookingType
import app.voucher3.Voucher
import app.voucher3.VoucherProduct
import com.norvino.beneficiary.domain.legacy.model.DateAvailability

object BookingModeMapper {
// The first matching condition decides the booking type.
fun toBookingMode(
        activity: Activity2.DetailedActivity,
        voucher: Voucher?,
        availability: DateAvailability.AvailabilityStatus?
): BookingType? { with(activity) {
    // A null voucher or product leaves type null, so the NON_STAY branch cannot match.
    val type = voucher?.product?.type

    return when {
        type == VoucherProduct.Type.NON_STAY -> BookingType.NON_STAY
        // A present bedBankData yields BED_BANKS before any plus-pay, instant or availability
        // check is reached.
        bedBankData != null -> BookingType.BED_BANKS
        price.isPositive -> BookingType.SBX_PLUS_PAY
        this.availability.isInstantBooking -> BookingType.SBX_INSTANT_BOOKING
        availability == DateAvailability.AvailabilityStatus.PROVISIONAL -> BookingType.SBX_ON_REQUEST
        // UNAVAILABLE or null availability falls through to null.
        availability == DateAvailability.AvailabilityStatus.AVAILABLE -> BookingType.SBX_INSTANT_BOOKING
        else -> null
    }
}
}
}
