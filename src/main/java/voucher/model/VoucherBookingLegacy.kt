/*
 * Holds one voucher booking: its experience, start and optional end time, status and cancellation
 * terms.
 */
package voucher.model

import experience.Experience2
import org.threeten.bp.LocalDateTime

data class VoucherBookingLegacy(
    val experience: Experience2,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime?,
    val status: BookingStatus2?,
    val bookingRawStatus: String?,
    val isCancellable: Boolean,
    val cancellationPolicyDays: Float?,
    val cancellationUntilDate: LocalDateTime?
) {
    /**
     * The nullable status field holds one of these two values or nothing.
     */
    enum class BookingStatus2 {
        CONFIRMED, PENDING
    }
}
