/*
 * Defines the suspend operations for booking activity filters: fetching, applying or clearing
 * selected filters, plus view HTML or URL, session ID, token and review filter lists.
 */
package booking.filters2

import app.booking.filter.BookingActivityFilter
import app.booking.filter.BookingActivitySelectedFilter
import app.util.ResultState

interface BookingRepository {
    suspend fun fetchFilters(): List<BookingActivitySelectedFilter>?
    suspend fun fetchViewHtml(productId: String, universe: String, viewType: String): String?
    suspend fun fetchViewUrl(productId: String, universe: String, viewType: String): String
    suspend fun fetchSessionId(): String?
    suspend fun fetchToken(): String?
    suspend fun fetchTripAdvisorReviews(productId: String, universe: String): ResultState<List<BookingActivityFilter>>
    /**
     * Review lookups return ResultState wrappers, unlike the plain or nullable results of the
     * other fetches.
     */
    suspend fun fetchReviews(productId: String, universe: String): ResultState<List<BookingActivityFilter>>
    suspend fun applyFilters(filters: List<BookingActivitySelectedFilter>?, sort: String?, tripAdvisor: String?, viewType: String)
    suspend fun clearFilters()
}
