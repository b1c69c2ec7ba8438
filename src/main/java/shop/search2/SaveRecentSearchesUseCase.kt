/*
 * Saves a chosen location suggestion as a recent search under the current country and language,
 * and returns nothing to the caller.
 */
package shop.search2

import locale2.LanguageManager
import oy.Suggestion

class SaveRecentSearchesUseCase(
    private val repository: RecentSearchesRepository,
    private val languageManager: LanguageManager
) {
    suspend fun execute(suggestion: Suggestion.LocationSuggestion) {
        repository.saveSearch(suggestion, languageManager.getCountryCode(), languageManager.getLanguageCode())
    }
}
