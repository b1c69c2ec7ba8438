package voucher.search

import app.search2.BookingSearchLocation
import app.util.ResultState

interface VoucherRepository {
    /**
     * Plain list with no error state, unlike getSuggestions.
     */
    suspend fun getLocations(voucherId: String): List<BookingSearchLocation>

    /**
     * Wraps results in ResultState so callers handle errors explicitly.
     */
    suspend fun getSuggestions(voucherId: String, text: String): ResultState<List<BookingSearchLocation>>

    suspend fun saveLocation(voucherId: String, location: BookingSearchLocation)

    companion object {
        /** Recent location searches kept per voucher; the same limit as the shop's recent searches. */
        const val MAX_SEARCHES = 3
    }
}
