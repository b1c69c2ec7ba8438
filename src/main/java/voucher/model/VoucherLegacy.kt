/*
 * Describes one voucher with its code, product, booking, status, banner flags and dates, and
 * derives whether it is available for use.
 */
package voucher.model

import org.threeten.bp.LocalDateTime

data class VoucherLegacy(
    val code: String,
    val confirmationCode: String? = null,
    val product: VoucherProductLegacy? = null,
    val booking: VoucherBookingLegacy? = null,
    val bookingUrl: String? = null,
    val status: VoucherStatus2 = VoucherStatus2.LOADED,
    val type: StayType? = null,
    val isInvoiced: Boolean? = null,
    val displayedExtraNightBanner: Boolean = false,
    val closedPromotionalBanner: Boolean = false,
    val closedCovidBanner: Boolean = false,
    val closedMelveToListBanner: Boolean = false,
    val exchangeUrl: String? = null,
    val expirationDate: LocalDateTime? = null,
    val gracePeriodEndDate: LocalDateTime? = null,
    val isAlreadyRedeemed: Boolean = false
) {
    enum class VoucherStatus2 {
        FAILED, LOADED, VALID, REGISTERED, EXPIRED, SUSPENDED, BURNED, REFUNDED
    }

    enum class StayType {
        STAY, MIXED, NON_STAY
    }

    /**
     * A reservable product with a booking yields false unless the voucher is already redeemed or
     * invoiced.
     */
    val isAvailableForUse: Boolean
        get() {
            // && binds before ||, so booking pairs only with the product test; a null isInvoiced
            // counts as false.
            return (product == null || !product.isReservable) && booking != null
                    || this.isAlreadyRedeemed
                    || this.isInvoiced == true
        }

    companion object
}
