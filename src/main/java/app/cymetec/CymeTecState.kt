/*
 * Immutable state for a location search: loading and failure flags, the current term, a feature
 * switch, and the suggested and recent locations.
 */
package app.cymetec

import app.search2.BookingSearchLocation
import kotlinx.collections.immutable.ImmutableList

data class CymeTecState(
    val isLoading: Boolean = false,
    val searchTerm: String? = null,
    val isCymeTecEnabled: Boolean = false,
    val suggestedLocations: ImmutableList<BookingSearchLocation>? = null,
    val recentSearchLocations: ImmutableList<BookingSearchLocation>? = null,
    val didSearchFail: Boolean = false
)
