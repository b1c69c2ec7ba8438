/*
 * Drives the use case with a fixed four-item offer flow and a selected voucher held in a field,
 * then reads the result it returns. Every repository method the use case must not call fails with
 * error, so an unexpected call fails the test. JUnit creates a new instance for each test, so the
 * recorded requests and the selection start empty every time.
 */
package app.booking.search

import app.place.DateRange
import app.search2.BookingSearchCriteria
import app.search2.BookingSearchLocation
import app.util.ResultState
import app.voucher3.Voucher
import app.voucher3.VoucherProduct
import app.voucher3.VoucherStatus
import app.vouchers.VouchersRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import com.norvino.beneficiary.domain.exceptions.VoucherProductNotFoundException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDate
import voucher2.VoucherRepository

/** The dates the booking search starts from: those of the selected voucher's offer, unless already past. */
class GetRelevantDateRangeFlowUseCaseTest {

    /**
     * Computed once per instance, and every range is built relative to it, so the test does not
     * depend on the calendar.
     */
    private val today = LocalDate.now()
    private val upcoming = DateRange(today, today.plusDays(2))
    /**
     * Pairs of voucher id and product id, appended when the offer is requested, which is before
     * the returned flow is collected.
     */
    private val offers = mutableListOf<Pair<String, String>>()
    private var selected: Voucher? = null

    private val offerSource = object : VoucherRepository {
        // The four offers are: one starting today, one that began yesterday though it ends
        // tomorrow, one built with defaults, and one with an explicit null range; the expected
        // result is the first range followed by three nulls.
        override suspend fun fetchVoucherOfferDetails(voucherId: String, productId: String) = flowOf(
            BookingSearchCriteria(dateRange = upcoming), BookingSearchCriteria(dateRange = DateRange(today.minusDays(1), today.plusDays(1))),
            BookingSearchCriteria(), BookingSearchCriteria(dateRange = null),
        ).also { offers += voucherId to productId }
        override suspend fun fetchVouchers() = error("not called")
        override suspend fun fetchVoucherDetails(voucherId: String, productId: String) = error("not called")
        override suspend fun fetchVoucherOffer(voucherId: String, productId: String) = error("not called")
        override suspend fun redeemVoucher(voucherId: String, productId: String) = error("not called")
        override suspend fun fetchVouchersForLocation(location: BookingSearchLocation?) = error("not called")
        override suspend fun fetchVouchersForDateRange(dateRange: DateRange?) = error("not called")
        override suspend fun getVoucherValidity(voucherId: String, productId: String) = error("not called")
    }
    private val vouchers = object : VouchersRepository {
        // Read at call time, so each test sets selected before invoking the use case.
        override suspend fun getSelectedVoucher() = selected
        override suspend fun selectVoucher(voucherId: String) = error("not called")
        override suspend fun clearSelection() = error("not called")
        override suspend fun getRegisteredVouchers() = error("not called")
        override suspend fun fetchSelectedVoucher() = error("not called")
        override fun hasSelectedVoucher(): MutableStateFlow<Boolean?> = error("not called")
        override fun getVouchersFlow() = error("not called")
        override fun getSelectedVoucherFlow(): StateFlow<Voucher?> = error("not called")
        override suspend fun saveVouchers(vouchers: List<Voucher>) = error("not called")
        override fun setLoading(isLoading: Boolean) = error("not called")
        override suspend fun refreshVouchers() = error("not called")
    }
    private val useCase = GetRelevantDateRangeFlowUseCase(offerSource, vouchers)

    /**
     * Only the product differs between tests; the voucher id and code stay fixed.
     */
    private fun voucher(product: VoucherProduct?) =
        Voucher("50000001", "1111", VoucherStatus.REGISTERED, null, isBooked = false, isRedeemed = false, isInvoiced = false, product = product)

    @Test
    fun theSelectedVouchersOfferGivesItsDatesAndPastOrMissingDatesGiveNone() = runBlocking {
        selected = voucher(VoucherProduct("1002", isReservable = true, isMixed = false, isExchangeOnly = false))
        // Success wraps a flow, and toList collects all four of its emissions.
        val dates = (useCase() as ResultState.Success).data.toList()
        // The offer is requested exactly once, with the voucher's id and its product's id.
        assertEquals(listOf("50000001" to "1002"), offers)
        assertEquals(listOf(upcoming, null, null, null), dates)
    }

    @Test
    fun withoutASelectedVoucherOrItsProductThereIsNoOfferToAsk() = runBlocking {
        // reason is a wrapper whose cause carries the specific exception, here the one for no
        // selected voucher.
        assertTrue((useCase() as ResultState.Error).reason.cause is VoucherNotSelectedException)
        selected = voucher(product = null)
        assertTrue((useCase() as ResultState.Error).reason.cause is VoucherProductNotFoundException)
        // Neither failure reaches the offer request.
        assertEquals(emptyList<Pair<String, String>>(), offers)
    }
}
