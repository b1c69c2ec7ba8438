package app.checkout3

import activity.model.Activity2.DetailedActivity
import app.place.DateRange
import app.place.Price2
import app.voucher3.Voucher
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed text, so renaming or moving this class keeps stored or sent data
 * readable.
 */
@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.chekcout.models.CheckoutDetailsData")
data class CheckoutDetailsData(
    val detailedActivity: DetailedActivity,
    val voucher: Voucher,
    val userInfo: UserInfo2,
    val bookingDateRange: DateRange,
    val additionalRequirements: String? = null,
    val totalPrice: Price2,
    val includedNights: Int,
    val melveTo: Int,
) {
    // Taken from the first experience, 0 when there is none
    val cancellationPolicyDays: Float = detailedActivity.experiences.firstOrNull()?.cancellationPolicyDays ?: 0f

    val isTotalPriceFinal: Boolean get() = totalPrice.isFinal
    /**
     * Adds the cancellation days, truncated to whole days, to the end date; 2.5 days adds 2.
     */
    val bookingEnd: ye0.e_2 get() = bookingDateRange.endDate.m0(cancellationPolicyDays.toLong())
}
