/*
 * Declares suspending voucher operations: loading vouchers, optionally filtered by a nullable
 * location or date range, reading validity, offers and details, and redeeming, each keyed by
 * voucher and product id.
 */
package voucher2

import app.place.DateRange
import app.search2.BookingSearchCriteria
import app.search2.BookingSearchLocation
import kotlinx.coroutines.flow.Flow

interface VoucherRepository {
    suspend fun fetchVouchers()

    suspend fun fetchVoucherDetails(
        voucherId: String,
        productId: String,
    ): Flow<DateRange?>

    suspend fun fetchVoucherOffer(
        voucherId: String,
        productId: String,
    ): Flow<BookingSearchCriteria?>

    /**
     * Unlike fetchVoucherOffer, this flow emits non-null criteria.
     */
    suspend fun fetchVoucherOfferDetails(
        voucherId: String,
        productId: String,
    ): Flow<BookingSearchCriteria>

    suspend fun redeemVoucher(
        voucherId: String,
        productId: String,
    )

    suspend fun fetchVouchersForLocation(location: BookingSearchLocation?)

    suspend fun fetchVouchersForDateRange(dateRange: DateRange?)

    /**
     * Returns the validity once rather than as a flow, and may return null.
     */
    suspend fun getVoucherValidity(
        voucherId: String,
        productId: String,
    ): DateRange?
}
