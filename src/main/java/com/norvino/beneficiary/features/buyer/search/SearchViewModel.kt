/*
 * Keeps one screen state that moves from loading to results. Each search cancels the previous job,
 * so only the latest text can publish rows. A blank text builds the start rows from recent
 * searches and popular places; any other text first shows the empty state, then rows built from
 * the suggestions. A wish-list flow collected from init keeps a copy of the favourites and
 * restyles the brand rows already shown, and brand rows built later read the same copy.
 * selectSuggestion and saveOnRecent act outside the state, feeding the product list config and the
 * recent searches.
 */
package com.norvino.beneficiary.features.buyer.search

import android.app.Application
import app.core.StateViewModel
import app.di2.PriceBounds
import app.product.ProductConfigUpdater
import app.product2.Product
import app.product2.ProductListConfig
import app.product2.ProductListFilters
import app.resources2.StringIds
import kotlinx.coroutines.Job
import mapper.WishListProductMapper
import oy.Suggestion
import searchresult.SearchResultItem
import shop.search2.GetPopularLocationsUseCase
import shop.search2.GetRecentSearchesUseCase
import shop.search2.GetSearchSuggestionsUseCase
import shop.search2.SaveRecentSearchesUseCase
import wishlist.usecase.AddWishListProductUseCase
import wishlist.usecase.GetWishListFlowUseCase
import wishlist.usecase.RemoveWishListProductUseCase
import billing.products.Product as WishListProduct

/**
 * Shop search: with no text it lists the recent searches and the popular places; with a text it
 * lists the suggested places and products. A chosen place or text becomes the product list
 * configuration the product list opens with.
 *
 * [locationTypeLabel] is the screen's label for a kind of place (null once the screen is
 * finishing).
 */
class SearchViewModel(
    private val locationTypeLabel: (Suggestion.LocationSuggestion.LocationType) -> String?,
    application: Application,
    dispatcherProvider: PriceBounds,
    private val getSearchSuggestionsUseCase: GetSearchSuggestionsUseCase,
    private val getRecentSearchesUseCase: GetRecentSearchesUseCase,
    private val saveRecentSearchesUseCase: SaveRecentSearchesUseCase,
    private val getPopularLocationsUseCase: GetPopularLocationsUseCase,
    private val productConfigUpdater: ProductConfigUpdater,
    private val addWishListProductUseCase: AddWishListProductUseCase,
    private val removeWishListProductUseCase: RemoveWishListProductUseCase,
    private val getWishListFlowUseCase: GetWishListFlowUseCase
) : StateViewModel<SearchState>(
    application,
    dispatcherProvider,
    stateInitialValue = SearchState.SearchLoadingState
) {

    // The search for the latest text; a newer text cancels it.
    private var searchJob: Job? = null

    // The wish list as last seen; the product cells show their heart from it.
    private var wishList: List<WishListProduct> = emptyList()

    init {
        // As on the shop screen: each change of the wish list redraws the products shown.
        launchSafely {
            getWishListFlowUseCase().collect { favourites ->
                wishList = favourites
                // Only a results state has brand rows to restyle; in the loading or empty state
                // the new list is just kept for later.
                val shown = mutableState.currentState() as? SearchState.SearchResultsState ?: return@collect
                val redrawn = shown.results.map { it.withWishList() }
                // Comparing first avoids publishing a new state when no shown product's favourite
                // flag changed.
                if (redrawn != shown.results) mutableState.updateState(SearchState.SearchResultsState(redrawn))
            }
        }
    }

    /**
     * Only brand rows carry a product; every other kind of row comes back unchanged.
     */
    private fun SearchResultItem.withWishList(): SearchResultItem =
        if (this is SearchResultItem.BrandItem) copy(brand = brand.copy(product = brand.product.withFavoritesFrom(wishList))) else this

    /**
     * Loads the content shown before anything is typed.
     */
    fun setup() {
        search("")
    }

    fun onSearchTermChanged(text: String) {
        search(text)
    }

    private fun search(text: String) {
        // Cancelling the old job first keeps a slow earlier search from overwriting newer results.
        searchJob?.cancel()
        searchJob = launchSafely {
            // isBlank treats whitespace as no text, so "  " shows the start rows.
            val results = if (text.isBlank()) {
                startResults()
            } else {
                // Only a non-blank search passes through the empty state; a blank one goes
                // straight to the start rows.
                mutableState.updateState(SearchState.SearchEmptyState)
                suggestionResults(getSearchSuggestionsUseCase.execute(text))
            }
            mutableState.updateState(SearchState.SearchResultsState(results))
        }
    }

    /**
     * Each section appears only when its list is non-empty, as a header and then its rows. Recent
     * searches share one horizontal row of labels, and each popular place gets a row of its own.
     * With both lists empty the result is an empty list, not a no-results row.
     */
    private suspend fun startResults(): List<SearchResultItem> {
        val recentSearches = getRecentSearchesUseCase.run()
        val popularLocations = getPopularLocationsUseCase.run()
        val results = mutableListOf<SearchResultItem>()
        if (recentSearches.isNotEmpty()) {
            results += SearchResultItem.HeaderItem(StringIds.buyer_search_recent_searches_title)
            results += SearchResultItem.HorizontalListItem(recentSearches.map { it.label })
        }
        if (popularLocations.isNotEmpty()) {
            results += SearchResultItem.HeaderItem(StringIds.buyer_search_popular_locations_title)
            results += popularLocations.map { SearchResultItem.PopularLocationItem(it) }
        }
        return results
    }

    private fun suggestionResults(suggestions: List<Suggestion>): List<SearchResultItem> {
        val locations = suggestions.filterIsInstance<Suggestion.LocationSuggestion>()
        val products = suggestions.filterIsInstance<Suggestion.ProductSuggestion>()
        // When nothing matches, the list is a single no-results row rather than empty.
        if (locations.isEmpty() && products.isEmpty()) {
            return listOf(SearchResultItem.NoResultsItem)
        }
        val results = mutableListOf<SearchResultItem>()
        if (locations.isNotEmpty()) {
            results += SearchResultItem.HeaderItem(StringIds.buyer_search_locations_title)
            // locationName joins the label and the type label with ", " and drops nulls; e.g.
            // "Lyon" with "City" gives "Lyon, City", and gives only "Lyon" when locationTypeLabel
            // returns null.
            results += locations.map { location ->
                SearchResultItem.LocationItem(
                    suggestion = location,
                    label = location.label,
                    locationName = listOfNotNull(location.label, locationTypeLabel(location.type)).joinToString(", ")
                )
            }
        }
        if (products.isNotEmpty()) {
            results += SearchResultItem.HeaderItem(StringIds.buyer_search_gift_boxes_title)
            // Each product row is matched against the current wish-list copy as it is built, so
            // its heart is right before the flow emits again.
            results += products.map { SearchResultItem.BrandItem(it, it.product.name).withWishList() }
            // A view-all row closes the product section only.
            results += SearchResultItem.ViewAllItem
        }
        return results
    }

    /**
     * Makes the chosen text, or the chosen place's filters, the product list configuration.
     */
    fun selectSuggestion(
        searchCriteria: String,
        textToDisplay: String? = null,
        filters: Map<String, List<String>>? = null
    ) {
        // With place filters the query is null and the filters alone drive the list; without
        // filters the text becomes the query. The title falls back to the search text.
        productConfigUpdater.updateConfig(
            ProductListConfig(
                title = textToDisplay ?: searchCriteria,
                filters = ProductListFilters(
                    query = if (filters == null) searchCriteria else null,
                    baseFilters = filters
                )
            )
        )
    }

    fun saveOnRecent(suggestion: Suggestion.LocationSuggestion) {
        launchSafely {
            // Runs in its own job, not searchJob, so a new search does not cancel the save.
            saveRecentSearchesUseCase.execute(suggestion)
        }
    }

    /**
     * Only sends the change; the shown rows are restyled when the wish-list flow collected in init
     * emits.
     */
    suspend fun updateWishList(product: Product) {
        // As on the shop screen: the product's favourite flag decides between adding and removing.
        if (!product.isFavorite) {
            addWishListProductUseCase(WishListProductMapper.toWishListProduct(product))
        } else {
            removeWishListProductUseCase(product.id)
        }
    }
}
