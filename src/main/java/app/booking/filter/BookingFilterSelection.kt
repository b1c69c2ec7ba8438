/*
 * Closed set of filter selection kinds, so a when over it can be exhaustive; two kinds hold an id
 * with typed option lists, two wrap a whole filter.
 */
package app.booking.filter

sealed class BookingFilterSelection {
    data class TripAdvisor(
        val id: String,
        val options: List<BookingActivityRatingFilterOption>
    ) : BookingFilterSelection()

    data class Sort(
        val id: String,
        val options: List<BookingActivitySortFilterOption>
    ) : BookingFilterSelection()

    /**
     * PersonCount and Generic carry the same payload, and only the subclass tells them apart.
     */
    data class PersonCount(val filter: BookingActivityFilter) : BookingFilterSelection()
    data class Generic(val filter: BookingActivityFilter) : BookingFilterSelection()
}
