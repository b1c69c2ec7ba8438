/*
 * Lays out the search screen as a full-size column: a top bar bound to the current query, then the
 * results list, which is shown only while search is active. Every piece of state arrives as a
 * parameter and every user action leaves through a callback. The caller therefore owns the query
 * and the search mode, and must pass updated values back in for the screen to change.
 */
package app.cymetec.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.search2.BookingSearchLocation
import kotlinx.collections.immutable.ImmutableList
import theme.Colors

@Composable
fun CymeTecFragmentContent(
    isLoading: Boolean,
    query: String,
    isSearchActive: Boolean,
    searchResults: ImmutableList<BookingSearchLocation>,
    defaultLocations: ImmutableList<BookingSearchLocation>,
    hasMore: Boolean,
    onLocationClicked: (location: BookingSearchLocation) -> Unit,
    onKeyboardDoneTriggered: (text: String) -> Unit,
    onSearchAnywhereClicked: () -> Unit,
    onSearchTermChanged: (text: String) -> Unit,
    onCloseButtonClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.secondaryBackground),
    ) {
        // The top bar receives query as its search term; typing is reported through
        // onSearchTermChanged rather than written back here.
        CymeTecContentTopAppBar(
            searchTerm = query,
            isEnabled = isSearchActive,
            onSearchTermChanged = onSearchTermChanged,
            onCloseButtonClicked = onCloseButtonClicked,
            onKeyboardDoneTriggered = onKeyboardDoneTriggered,
        )

        // When search is inactive, only the top bar is composed, so the list and its loading state
        // are not drawn at all.
        if (isSearchActive) {
            // The defaultLocations fill the list's recentSearches slot, and query is passed again
            // as searchText alongside the top bar's copy.
            CymeTecContentItemsList(
                isLoading = isLoading,
                searchText = query,
                foundItems = searchResults,
                recentSearches = defaultLocations,
                itemWithError = hasMore,
                onLocationClicked = onLocationClicked,
                onSearchAnywhereClicked = onSearchAnywhereClicked,
            )
        }
    }
}
