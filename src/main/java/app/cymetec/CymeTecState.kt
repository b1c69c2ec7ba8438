package app.cymetec

import app.search2.BookingSearchLocation
import j80.b_2

/**
 * Defaults describe an idle screen with no term; null lists mean nothing has been loaded yet.
 */
data class CymeTecState(
    val isLoading: Boolean = false,
    val searchTerm: String? = null,
    val isCymeTecEnabled: Boolean = false,
    val suggestedLocations: b_2<BookingSearchLocation>? = null,
    val recentSearchLocations: b_2<BookingSearchLocation>? = null,
    val didSearchFail: Boolean = false
)
