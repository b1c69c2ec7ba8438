/*
 * Search screen where a buyer types a term and sees matching products, locations, brands and
 * recent searches in a two-column grid. Each text change goes to the view model, and the view
 * model's states come back through renderState, which updates the input's end icon and the list.
 * Clicking a result first sends an analytics event on lifecycleScope. It then passes the choice to
 * the view model through selectSuggestion, calls the navigator and closes the screen. The adapter
 * must exist before the grid layout is built, because the span lookup queries it for each
 * position.
 */
package com.norvino.beneficiary.features.buyer.search

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics3.AnalyticsEventHandler
import events.SearchAnalyticsEvent
import app.product2.Product
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.resources2.ViewIds
import adapter.SearchResultsAdapter
import oy.Suggestion as SearchSuggestion
import searchresult.SearchResultItem
import app.search.SearchResultType
import app.ui.binding2.ShopSearchBinding
import app.ui.recycler.UiEventListener
import app.util.replaceKeyValue
import app.widgets.bindRecyclerAdapter
import app.divider.TypedDividerDecoration
import app.list.decor.DividerDecoration
import app.list.decor.HeaderSpacingDecoration
import com.google.android.material.textfield.TextInputLayout
import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.setLoadingEndIcon
import kotlinx.coroutines.launch
import locale2.LanguageManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.navigation.ClickListener
import ui.navigation.NavigationEventListener

class SearchActivity : BaseStateViewBindingActivity<ShopSearchBinding, SearchViewModel, SearchState>(), UiEventListener {

    /**
     * The view model gets a reference to translator so it can ask this activity for localized
     * location-type labels; translator yields null once the activity is finishing.
     */
    override val viewModel by viewModel<SearchViewModel> {
        parametersOf(this::translator)
    }
    override val binding: ShopSearchBinding by lazy { ShopSearchBinding.inflate(layoutInflater) }
    override val rootView: View by lazy { binding.root }

    /**
     * Held so onDestroy can detach the same listener that setupSearchInput registered.
     */
    private var searchTextWatcher: TextWatcher? = null

    private val navigator by inject<ClickListener>()
    private val productNavigator by inject<NavigationEventListener>()
    private val searchInteractor by inject<AnalyticsEventHandler>()
    private val localeProvider by inject<LanguageManager>()

    /**
     * Assigned in setupResults during onCreate; the span lookup and the label helpers below all
     * read it, so none of them may run earlier.
     */
    private lateinit var resultsAdapter: SearchResultsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupMenuListener()
        setupResults()
        setupSearchInput()
    }

    override fun onDestroy() {
        // Detaching the watcher stops text changes from reaching the view model after teardown.
        searchTextWatcher?.let { binding.searchCriteria.removeTextChangedListener(it) }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from a product page sends
        // SearchScreenEntered again.
        lifecycleScope.launch {
            searchInteractor.sendEvent(SearchAnalyticsEvent.SearchScreenEntered)
        }
    }

    override fun renderState(state: SearchState) {
        // A loading state asks the view model to set up, an empty state shows the loading icon,
        // and a results state fills the list.
        when (state) {
            is SearchState.SearchLoadingState -> viewModel.setup()
            is SearchState.SearchEmptyState -> showLoadingState()
            is SearchState.SearchResultsState -> showResults(state.results)
        }
    }

    override fun onPrimaryClick(product: Product) {
        lifecycleScope.launch {
            searchInteractor.sendEvent(
                SearchAnalyticsEvent.SearchItemClicked.ProductClicked(
                    criteria = getSearchText(),
                    productHashId = product.id,
                ),
            )
        }
        // Navigation runs right away and does not wait for the launched analytics call to finish.
        productNavigator.navigate(product.id)
    }

    override fun onSecondaryClick(product: Product) {
        lifecycleScope.launch {
            // The wishlist update runs on lifecycleScope, so it is cancelled if the activity is
            // destroyed first.
            viewModel.updateWishList(product)
        }
    }

    override fun onLocationClick(location: String) {
        lifecycleScope.launch {
            searchInteractor.sendEvent(
                SearchAnalyticsEvent.SearchItemClicked.PopularLocationClicked(
                    criteria = getSearchText(),
                    label = location,
                ),
            )
        }

        // The tapped location serves as both the search criteria and the text shown for it.
        viewModel.selectSuggestion(
            searchCriteria = location,
            textToDisplay = location,
        )
        navigator.onClick()
        // Closing the screen after notifying the navigator returns the user to the screen that
        // shows the selection.
        onBackPressed()
    }

    override fun onOptionClick(header: SearchResultItem.HeaderItem) {
    }

    override fun onRetry() {
        lifecycleScope.launch {
            searchInteractor.sendEvent(
                SearchAnalyticsEvent.ViewAllClicked(
                    criteria = getSearchText(),
                ),
            )
        }
        // The typed text is read twice at this point; both reads give the same value, which serves
        // as both criteria and display text.
        viewModel.selectSuggestion(
            searchCriteria = getSearchText(),
            textToDisplay = getSearchText(),
        )
        navigator.onClick()
        onBackPressed()
    }


    override fun onItemClick(location: SearchResultItem.LocationItem) {
        // The label is converted once and shared by the analytics event and the suggestion
        // selection.
        val textToDisplay = location.label.toString()
        lifecycleScope.launch {
            searchInteractor.sendEvent(
                SearchAnalyticsEvent.SearchItemClicked.LocationClicked(
                    criteria = getSearchText(),
                    label = textToDisplay,
                ),
            )
        }

        val suggestion = location.suggestion
        // TEXT selects by label, FILTER sends the label together with the suggestion's filters,
        // and any other criteria leaves the screen open with no selection made.
        when (suggestion.searchCriteria) {
            SearchSuggestion.LocationSuggestion.SearchCriteria.TEXT -> {
                viewModel.selectSuggestion(
                    searchCriteria = textToDisplay,
                    textToDisplay = textToDisplay,
                )
                navigator.onClick()
                onBackPressed()
            }

            SearchSuggestion.LocationSuggestion.SearchCriteria.FILTER -> {
                viewModel.selectSuggestion(
                    searchCriteria = textToDisplay,
                    filters = suggestion.filters,
                )
                navigator.onClick()
                onBackPressed()
            }

            else -> Unit
        }

        // Runs for every location click, including clicks that closed nothing, and after
        // onBackPressed has already been called.
        viewModel.saveOnRecent(suggestion)
    }


    private fun configureGridLayout() {
        // Two spans: products take one each and every other item type takes both. For example, a
        // header followed by three products gives a full-width header row, a row of two products,
        // and a third product alone in the left column.
        binding.results.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    when (resultsAdapter.getItemViewType(position)) {
                        SearchResultType.PRODUCT.id -> 1 // Take only one span
                        else -> 2 // Take two spans
                    }
            }
        }
    }

    private fun setupSearchInput() = with(binding) {
        searchCriteria.hint = getString(StringIds.buyer_search_input_placeholder)
            .replaceKeyValue(
                "brand", "Giftora",
            )

        searchTextWatcher = searchCriteria.doOnTextChanged { text, _, _, _ ->
            viewModel.onSearchTermChanged(text?.toString() ?: "")
        }
    }

    private fun setupResults() {
        resultsAdapter = SearchResultsAdapter(this, localeProvider.getLocale())
        bindRecyclerAdapter(binding.results, resultsAdapter)
        // The divider is drawn only for product rows, and only if the drawable resolves; a null
        // drawable adds no divider at all.
        ContextCompat.getDrawable(this, DrawableIds.product_list_divider)?.let { dividerDrawable ->
            binding.results.addItemDecoration(
                TypedDividerDecoration(
                    drawable = dividerDrawable,
                    adapter = resultsAdapter,
                    viewType = SearchResultType.PRODUCT.id,
                ),
            )
        }
        binding.results.addItemDecoration(HeaderSpacingDecoration(this))
        binding.results.addItemDecoration(DividerDecoration(this))
        // With no item animator, list replacements on each keystroke apply without change
        // animations.
        binding.results.itemAnimator = null
        configureGridLayout()
    }

    private fun showLoadingState() {
        // Shows a loading end icon and hides the list; showResults later puts the clear-text icon
        // back.
        binding.searchCriteriaLayout.setLoadingEndIcon(this)
        binding.results.hide()
    }

    private fun showResults(results: List<SearchResultItem>) {
        // The list's visibility depends on whether any results arrived.
        binding.results.setGoneUnlessVisible(results.isNotEmpty())
        binding.searchCriteriaLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        resultsAdapter.setItems(results)

        // Sends SearchScreenShown on every results state, not once per visit.
        logScreenShownAnalytics()
    }

    // Label for a location type, handed to the view model; null once the activity is finishing.
    private fun translator(type: SearchSuggestion.LocationSuggestion.LocationType): String? {
        if (isFinishing) return null

        val textId = when (type) {
            SearchSuggestion.LocationSuggestion.LocationType.CITY -> StringIds.buyer_search_city_prop
            SearchSuggestion.LocationSuggestion.LocationType.REGION -> StringIds.buyer_search_region_prop
            SearchSuggestion.LocationSuggestion.LocationType.SUB_REGION -> StringIds.buyer_search_subregion_prop
        }

        return getString(textId)
    }

    private fun getLocationLabels(): List<String> =
        resultsAdapter.currentList.filterIsInstance<SearchResultItem.LocationItem>().map { it.label.toString() }

    /**
     * Only the first horizontal list counts; with none present, recent searches are empty.
     */
    private fun getRecentSearches(): List<String> =
        resultsAdapter.currentList
            .filterIsInstance<SearchResultItem.HorizontalListItem>()
            .firstOrNull()
            ?.items
            ?: emptyList()

    private fun getBrandLabels(): List<String> =
        resultsAdapter.currentList.filterIsInstance<SearchResultItem.BrandItem>().map { it.brand.product.name }

    /**
     * The text is read when this is called, so launched analytics calls capture whatever is typed
     * when they run.
     */
    private fun getSearchText(): String = binding.searchCriteria.text.toString()

    private fun getNoSuggestions(): List<String> {
        return emptyList()
    }

    private fun setupMenuListener() {
        // Only the close item is handled; returning false leaves other menu items unconsumed.
        binding.searchToolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                ViewIds.action_close -> {
                    onBackPressed()
                    true
                }

                else -> false
            }
        }
    }

    private fun logScreenShownAnalytics() {
        // The payload is built from the adapter's currentList at the moment the coroutine runs,
        // and the suggestions field is always an empty list.
        lifecycleScope.launch {
            searchInteractor.sendEvent(
                SearchAnalyticsEvent.SearchScreenShown(
                    criteria = getSearchText(),
                    suggestions = getNoSuggestions(),
                    locations = getLocationLabels(),
                    recentSearches = getRecentSearches(),
                    brandSearches = getBrandLabels(),
                ),
            )
        }
    }
}
