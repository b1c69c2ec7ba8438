package booking.filters3

import app.booking.filter.BookingFilterSelection
import app.util.ResultState

/**
 * The filters of the booking activities screen: the sort and Tripadvisor rating filters built in
 * the app ([apiFilters]) and the activity feature filters fetched for the product
 * ([commonFilters]), which keep whatever partial list a failed fetch returned.
 */
data class BookingFilters(
    val apiFilters: List<BookingFilterSelection>,
    val commonFilters: ResultState<List<BookingFilterSelection>>
)
