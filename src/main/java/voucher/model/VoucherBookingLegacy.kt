package voucher.model

import experience.Experience2
import date.Date2

data class VoucherBookingLegacy(
    val experience: Experience2,
    val startDate: Date2,
    val endDate: Date2?,
    val status: BookingStatus2?,
    val bookingRawStatus: String?,
    val isCancellable: Boolean,
    val cancellationPolicyDays: Float?,
    val cancellationUntilDate: Date2?
) {
    enum class BookingStatus2 {
        CONFIRMED, PENDING
    }
}
