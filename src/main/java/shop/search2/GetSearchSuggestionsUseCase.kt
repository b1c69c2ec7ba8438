/*
 * Fetches suggestions for the typed text, then updates the favorite state of each product
 * suggestion from the wish list for the same country and language. The wish list is fetched only
 * after a successful search. A service error is logged with the text and reason and gives an empty
 * list.
 */
package shop.search2

import app.util.AppLogger
import app.util.ResultState
import billing.products.ProductRepository
import locale2.LanguageManager
import oy.Suggestion

class GetSearchSuggestionsUseCase(
    private val service: SearchSuggestionsService,
    private val wishListRepository: ProductRepository,
    private val languageManager: LanguageManager,
    private val logger: AppLogger
) {
    companion object {}

    suspend fun execute(text: String): List<Suggestion> {
        // Passes language before country to match the service signature, while the wish-list call
        // below passes country first.
        return when (val result = service.getSearchSuggestions(
            text,
            languageManager.getLanguageCode(),
            languageManager.getCountryCode()
        )) {
            is ResultState.Success -> {
                val suggestions: List<Suggestion> = result.data
                val wishProducts =
                    wishListRepository.getWishList(
                        languageManager.getCountryCode(),
                        languageManager.getLanguageCode()
                    )
                suggestions.forEach {
                    if (it is Suggestion.ProductSuggestion) {
                        it.product.updateFavoriteFrom(wishProducts)
                    }
                }
                suggestions
            }

            is ResultState.Error -> {
                logger.logVerbose(
                    "GetSearchSuggestionsUseCase",
                    "Error when requesting with text=($text), reason=(${result.reason})"
                )
                emptyList()
            }
        }

    }
}
