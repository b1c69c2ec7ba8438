/*
 * Bundles a booking search's location, date range, filters, sort id and tripAdvisor value, with
 * defaults that mark the location and dates as unset. The formatDateRange and locationName
 * accessors turn those unset markers into null, so callers need not test for them.
 */
package app.search2

import app.booking.filter.BookingActivitySelectedFilter
import app.place.DateRange
import app.sort.ProductSortOption
import app.util.formatDateRange
import java.util.Locale

data class BookingSearchCriteria(

    val location: BookingSearchLocation? = BookingSearchLocation.getUnknown(),

    val dateRange: DateRange? = DateRange.UNSPECIFIED,

    val filters: List<BookingActivitySelectedFilter>? = null,

    val sort: String = ProductSortOption.getDefault().id,

    val tripAdvisor: String? = null
) {

    fun formatDateRange(selectedLocale: Locale, showYear: Boolean = true): String? {
        // An unspecified range gives null, but a null range is still passed to the formatter.
        return if (dateRange != null && dateRange.isUnspecified) {
            null
        } else {
            // Three arguments don't fit this member's signature, so the call resolves to the
            // imported app.util function.
            formatDateRange(
                dateRange,
                selectedLocale,
                showYear
            )
        }
    }

    val locationName: String?
        get() = if (location != null && location.isUnknown) {
            null
        } else {
            location?.name
        }
}
