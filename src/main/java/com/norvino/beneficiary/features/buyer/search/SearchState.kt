/*
 * Screen states of the shop search, pushed by SearchViewModel: loading, waiting on a new text, or
 * a list of result rows.
 */
package com.norvino.beneficiary.features.buyer.search

import app.di2.Marker
import searchresult.SearchResultItem

sealed class SearchState : Marker {

    /**
     * First state: the screen asks the view model to load its start content (setup).
     */
    object SearchLoadingState : SearchState()

    /**
     * A new text is being searched; no results yet.
     */
    object SearchEmptyState : SearchState()

    /**
     * Holds every row the screen draws, headers included; it can be a single no-results row.
     */
    data class SearchResultsState(val results: List<SearchResultItem>) : SearchState()
}
