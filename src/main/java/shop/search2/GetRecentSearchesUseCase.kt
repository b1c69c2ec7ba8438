/*
 * Reads the recent location searches for the current country and language, returns at most the
 * first three, and deletes any beyond that from the repository. Errors from reading and deleting
 * are logged and not passed on, and a failed read returns an empty list.
 */
package shop.search2

import app.di2.SuspendableAction
import app.util.AppLogger
import app.util.ResultState
import locale2.LanguageManager
import oy.Suggestion

class GetRecentSearchesUseCase(
    private val repository: RecentSearchesRepository,
    private val logger: AppLogger,
    private val languageManager: LanguageManager
) :
    SuspendableAction<List<Suggestion.LocationSuggestion>> {
    companion object {
        const val MAX_RECENT_SEARCHES = 3
    }

    /**
     * Deletes each given suggestion in turn; a failed delete is logged and the loop carries on
     * with the next item.
     */
    private suspend fun removeLocationsExceed(list: List<Suggestion.LocationSuggestion>) {
        list.forEach { suggestion ->
            val result =
                repository.deleteSearch(suggestion, languageManager.getCountryCode(), languageManager.getLanguageCode())
            if (result is ResultState.Error) {
                logger.logVerbose(
                    "GetBuyerRecentSearchesUseCase",
                    "Error when deleting with suggestion=($suggestion), reason=(${result.reason})"
                )
            }
        }

    }

    override suspend fun run(): List<Suggestion.LocationSuggestion> {
        return when (val result =
            repository.getRecentSearches(languageManager.getCountryCode(), languageManager.getLanguageCode())) {
            is ResultState.Success -> {
                val searches = result.data
                val deleteItem = searches.size > MAX_RECENT_SEARCHES
                if (deleteItem) {
                    // With five stored searches, 5 - 3 = 2, so the last two are deleted and the
                    // first three are kept.
                    val itemsToRemove = searches.size - MAX_RECENT_SEARCHES
                    val lastItems = searches.takeLast(itemsToRemove)
                    removeLocationsExceed(lastItems)
                }
                // Returns at most three items, even if some of the deletions above failed.
                searches.take(MAX_RECENT_SEARCHES)
            }

            is ResultState.Error -> {
                logger.logVerbose(
                    "GetBuyerRecentSearchesUseCase",
                    "Error when search with reason=(${result.reason})"
                )
                emptyList()
            }
        }
    }
}
