/*
 * Models one serializable voucher and derives its usage states from the status, the booked,
 * redeemed and invoiced flags, and the optional product.
 */
package app.voucher3

import activity.model.Activity2.UpcomingActivity
import app.place.Image as Image2
import app.util.orFalse
import org.threeten.bp.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The LocalDateTime fields need a contextual serializer registered in the serializers module.
 */
@Serializable
@SerialName("com.norvino.beneficiary.domain.vouchers.model.Voucher")
data class Voucher(
    val code: String,
    val confirmationCode: String?,
    val status: VoucherStatus,
    @Contextual
    val expirationDate: LocalDateTime?,
    @Contextual
    val gracePeriodEndDate: LocalDateTime? = null,
    val isBooked: Boolean,
    val isRedeemed: Boolean,
    val isInvoiced: Boolean,
    val bookingUrl: String? = null,
    val exchangeUrl: String? = null,
    val product: VoucherProduct? = null,
    val booking: Booking? = null,
    val upcomingActivity: UpcomingActivity? = null,
) {
    private fun isRedeemedOrInvoiced() = isRedeemed || isInvoiced

    fun isUsable(): Boolean = !isExpired() && !isCancelled()

    /**
     * A null product gives false, since a null isOpp does not equal false.
     */
    fun hasActiveProduct(): Boolean = (isFreeProduct() && product?.isOpp == false)

    /**
     * True only for a product reporting zero activities; a null product or count reaches orFalse
     * as null.
     */
    fun isFreeProduct(): Boolean = product?.activityCount?.let { it == 0 }.orFalse()

    fun getTicket(): Image2 {
        return product?.images?.firstOrNull() ?: Image2("")
    }

    fun canBeBooked(): Boolean =
        !isRedeemedOrInvoiced() && !isBooked && (status == VoucherStatus.VALID || status == VoucherStatus.REGISTERED)

    /**
     * && binds before ||: being redeemed or invoiced is enough, otherwise the voucher must be
     * booked with a product explicitly not reservable.
     */
    fun isBookedAndUsable(): Boolean =
        isRedeemedOrInvoiced() || isBooked && product?.isReservable == false

    fun isExpired(): Boolean =
        status == VoucherStatus.EXPIRED

    fun isCancelled(): Boolean =
        status == VoucherStatus.SUSPENDED || status == VoucherStatus.REFUNDED || status == VoucherStatus.BURNED

    fun hasNoProductLink(): Boolean =
        product?.id == null

    /**
     * Unlike canBeBooked, it requires a booking and a product explicitly reservable.
     */
    fun canBeUsed(): Boolean {
        return (status == VoucherStatus.VALID || status == VoucherStatus.REGISTERED) &&
                !isRedeemedOrInvoiced() && isBooked && product?.isReservable == true
    }
}
