/*
 * Looks up suggestions for typed text in the given language and country.
 */
package shop.search2

import app.util.ResultState
import oy.Suggestion

interface SearchSuggestionsService {
    suspend fun getSearchSuggestions(
        text: String,
        language: String,
        country: String
    ): ResultState<List<Suggestion>>
}
