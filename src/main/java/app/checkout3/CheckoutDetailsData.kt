/*
 * Holds the serializable data for a checkout: the activity, voucher, user info, dates and price.
 * It also derives whether the price is final and when the booking ends.
 */
package app.checkout3

import activity.model.Activity2.DetailedActivity
import app.place.DateRange
import app.place.Price2
import app.voucher3.Voucher
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.chekcout.models.CheckoutDetailsData")
data class CheckoutDetailsData(
    val detailedActivity: DetailedActivity,
    val voucher: Voucher,
    val userInfo: UserInfo,
    val bookingDateRange: DateRange,
    val additionalRequirements: String? = null,
    val totalPrice: Price2,
    val includedNights: Int,
    val melveTo: Int,
) {
    // Taken from the first experience, 0 when there is none
    val cancellationPolicyDays: Float = detailedActivity.experiences.firstOrNull()?.cancellationPolicyDays ?: 0f

    /**
     * A zero total price reports false.
     */
    val isTotalPriceFinal: Boolean get() = !totalPrice.isZero
    /**
     * Adds the cancellation days to the range end with the fraction dropped, so 2.5f gives 2 and
     * an end of the 10th becomes the 12th.
     */
    val bookingEnd: LocalDate get() = bookingDateRange.end.plusDays(cancellationPolicyDays.toLong())
}
