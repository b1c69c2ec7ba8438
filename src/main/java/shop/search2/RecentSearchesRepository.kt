/*
 * Stores, reads and deletes recent location searches scoped by country and language. deleteSearch
 * returns an integer result, while saveSearch returns nothing.
 */
package shop.search2

import app.util.ResultState
import oy.Suggestion

interface RecentSearchesRepository {
    suspend fun getRecentSearches(
        country: String,
        language: String
    ): ResultState<List<Suggestion.LocationSuggestion>>

    suspend fun deleteSearch(
        suggestion: Suggestion.LocationSuggestion,
        country: String,
        language: String,

    ): ResultState<Int>

    suspend fun saveSearch(
        suggestion: Suggestion.LocationSuggestion,
        country: String,
        language: String
    )
}
