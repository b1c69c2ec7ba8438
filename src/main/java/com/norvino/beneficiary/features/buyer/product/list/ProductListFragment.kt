/*
 * A fragment that shows a two-column, paged grid of products with a header, a retry footer, a sort
 * and filter bar, and a toolbar holding wish list and search actions. onViewCreated builds the
 * adapters and then collects the view model's paging data into them. The paging load states then
 * switch between the shimmer, error, empty and list views. renderState handles view model events
 * that fill the header text and banner, refresh favourite markers and rebuild the toolbar. The
 * three adapter fields are null until setupRecyclerView runs, so it must run before any paging
 * data is collected.
 */
package com.norvino.beneficiary.features.buyer.product.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.forEach
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import ui.productlist.adapters.ProductListAdapter
import ui.productlist.adapters.RetryLoadStateAdapter
import app.analytics.AnalyticsScreen
import com.norvino.beneficiary.core.base.BaseViewBindingFragment
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.runIfActive
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.features.buyer.product.list.ProductListEvent.Idle
import com.norvino.beneficiary.features.buyer.product.list.ProductListEvent.OnFavouritesUpdated
import com.norvino.beneficiary.features.buyer.product.list.ProductListEvent.OnInfoRetrieved
import app.ui.binding2.ProductListBinding
import app.divider.TypedDividerDecoration
import api.errors.NoFiltersError
import android.content.DialogInterface
import app.dialog.DialogBuilderFactory
import locale2.LanguageManager
import app.ui.common.FilterType
import app.ui.common.bindFilters
import buyer.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.product.list.ProductClickConfig
import app.product2.Product
import ui.navigation.NavigationEventListener
import ui.navigation.ReloadListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.routing.FiltersNavigator
import app.routing.SearchNavigator
import app.ui.sdp.SdpDimens
import app.util.replaceKeyValue
import app.util.replaceKeyValues

/**
 * Gets its state from ProductListViewModel. Gets navigation, dialogs and locale from Koin-injected
 * helpers, each resolved lazily on first access.
 */
internal class ProductListFragment :
    BaseViewBindingFragment<ProductListBinding, ProductListEvent>() {

    // [=======================================================================================================================================================]
    //  # FIELDS
    // [=======================================================================================================================================================]
    override val viewModel: ProductListViewModel by viewModel()
    private val navigationListener: NavigationEventListener by inject()
    private val filtersNavigator: FiltersNavigator by inject()
    private val reloadListener: ReloadListener by inject()
    private val searchNavigator: SearchNavigator by inject()
    private val dialogHelper: DialogBuilderFactory by inject()
    private val languageManager: LanguageManager by inject()
    /**
     * The inner paging adapter. Its itemCount counts loaded products only, not the header or
     * footer rows that the concat adapter adds.
     */
    private var adapter: ProductListAdapter? = null
    /**
     * The footer shown for the append load state. Its height is kept in step with the filter bar
     * in updateFilterAndContent.
     */
    private var retryAdapter: RetryLoadStateAdapter? = null

    /**
     * The header shown for the prepend load state. renderState fills it with the total-count title
     * and the ribbon banner.
     */
    private var headerAdapter: ProductListAdapter.HeaderAdapter? = null

    /**
     * Read from the view model on every access, so the toolbar and the cross-sell header always
     * use the current filter title.
     */
    private val toolbarTitle: String
        get() = viewModel.filtersTitle
    // [=======================================================================================================================================================]
    //  # PRIVATE
    // [=======================================================================================================================================================]

    private fun onProductClick(product: Product) {
        try {
            // Passes the product id, a fixed false flag and the cross-sell mode. Any Throwable
            // thrown here is logged and shown as a generic error dialog instead of crashing.
            navigationListener.navigate(product.id, false, viewModel.crossSell)
        } catch (t: Throwable) {
            logger.logErrorWithCause(TAG, "error on product click: $product", t)
            showMessageRes(StringIds.app_name, StringIds.GE002)
        }
    }

    private fun onProductFavouriteClick(product: Product) {
        // Launched in the fragment's own lifecycle scope, not the view's, so the update is
        // cancelled only when the fragment itself is destroyed.
        lifecycleScope.launch { viewModel.updateWishList(product) }
    }

    private fun onFilterButtonClicked() {
        try {
            val navigator = filtersNavigator
            // The available filters are handed over before navigate(). Only NoFiltersError is
            // caught; the log records both the applied and the available filters.
            navigator.setAvailableFilters(viewModel.availableFilters)
            navigator.navigate()
        } catch (ex: NoFiltersError) {
            logger.logErrorWithCause(TAG, "applied: ${viewModel.appliedFilters}\navailable: ${viewModel.availableFilters}", ex)
            showMessageRes(StringIds.app_name, StringIds.GE002)
        }
    }

    private fun onSortButtonClicked() {
        // Opens the sort sheet with the current sort preselected. The chosen option is passed back
        // to the view model.
        SortOptionsFragment.show(childFragmentManager, viewModel.sort) { sort ->
            viewModel.setSortOption(sort)
        }
    }

    private fun observeProductsListData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData when newer PagingData arrives. The view
            // lifecycle scope stops collection when the view is destroyed.
            viewModel.pagingData.collectLatest { data ->
                adapter?.submitData(data)
            }
        }
    }

    private fun setupRecyclerView() {
        val productClickListener = ProductClickConfig(
            itemClick = { onProductClick(it) },
            favouriteClick = { onProductFavouriteClick(it) },
        )
        // The locale is read once here, so a later language change only shows after the adapter is
        // rebuilt.
        adapter = ProductListAdapter(
            config = productClickListener,
            selectedLocale = languageManager.getSelectedLocale(),
            isCrossSell = viewModel.crossSell,
            isWishListEnabled = viewModel.isWishListEnabled,
        )
        // Tapping retry in the footer re-requests the failed page load.
        retryAdapter = RetryLoadStateAdapter { adapter?.retry() }
        headerAdapter = ProductListAdapter.HeaderAdapter()
        // Wraps the paging adapter in a concat adapter with load-state header and footer rows, and
        // sets that as the list adapter.
        binding?.productList?.adapter = adapter!!.withLoadStateHeaderAndFooter(
            header = headerAdapter!!,
            footer = retryAdapter!!
        )
        // Runs on every load state change. It switches the UI on the refresh state, then checks
        // separately for an empty result.
        adapter!!.addLoadStateListener { combinedLoadStates ->

            when (combinedLoadStates.refresh) {
                is LoadState.Loading -> {
                    // Covers both the first load and a refresh; the filter bar stays hidden until
                    // loading finishes.
                    showLoadingShimmer()
                    hideEmptyState()
                    binding?.filterLayout?.root?.hide()
                }
                is LoadState.Error -> {
                    // A failed refresh hides the list, toolbar and filter bar, leaving only the
                    // retry empty state.
                    showEmptyState()
                    binding?.productList?.hide()
                    binding?.toolbar?.hide()
                    binding?.filterLayout?.root?.hide()
                }
                is LoadState.NotLoading -> {
                    hideLoadingShimmer()
                    binding?.toolbar?.show()
                    // Decides list and filter bar visibility from the loaded count and the applied
                    // filters.
                    updateFilterAndContent()
                    hideEmptyState()
                }
            }

            // An empty result means the source refresh is finished, append reached the end and
            // zero products are loaded. For example, filters that match nothing show the warning
            // view in place of the list. This check runs after the when block, so it shows
            // emptyView again even though hideEmptyState just hid it.
            if (combinedLoadStates.source.refresh is LoadState.NotLoading &&
                combinedLoadStates.append.endOfPaginationReached &&
                adapter!!.itemCount < 1
            ) {
                binding?.emptyState?.hide()
                binding?.emptyView?.show()
                binding?.emptyView?.setState(
                    icon = DrawableIds.ic_warning_triangle_rounded,
                    title = getString(StringIds.no_boxes_returned_string),
                )
                binding?.productList?.hide()
            } else {
                binding?.emptyView?.hide()
            }
        }

        // setting divider decoration, drawn for items of view type 222
        val divider = activity?.let { ContextCompat.getDrawable(it, DrawableIds.product_list_divider) }
        divider?.let {
            // The decoration draws dividers only for items whose view type is 222.
            val dividerDecoration = TypedDividerDecoration(it, adapter!!, 222)
            binding?.productList?.addItemDecoration(dividerDecoration)
        }
        // Sets the grid layout after the adapter, because the span lookup asks the adapter for
        // view types.
        setupGrid()
    }

    private fun setupToolbar() {
        binding?.toolbar?.let {
            it.title = toolbarTitle
            it.setNavigationOnClickListener { activity?.onBackPressed() }
        }
        // Outside cross-sell mode, menu clicks are wired and the wish list action is shown or
        // hidden. When shown, its icon is a filled heart if viewModel.hasProducts is true and an
        // empty heart otherwise.
        if (viewModel.crossSell.not()) {
            binding?.toolbar?.let {
                it.setOnMenuItemClickListener { menu -> onMenuItemClicked(menu) }
            }
            if (viewModel.isWishListEnabled) {
                showWishListAction()
                // The icon drawable is loaded with the activity that runIfActive passes in.
                runIfActive { currentActivity ->
                    binding?.toolbar?.menu?.forEach { menuItem ->
                        if (menuItem.itemId == R.id.wish_list_action) {
                            val menuIcon = if (viewModel.hasProducts) {
                                ContextCompat.getDrawable(currentActivity, DrawableIds.ic_favourite_heart_filled)
                            } else {
                                ContextCompat.getDrawable(currentActivity, DrawableIds.ic_favourite_heart_empty)
                            }
                            menuItem.icon = menuIcon
                        }
                    }
                }
            } else {
                hideWishListAction()
            }
        } else {
            // In cross-sell mode both the wish list and search actions are hidden, and no menu
            // click listener is set.
            binding?.toolbar?.menu?.forEach { menuItem ->
                if (menuItem.itemId == R.id.wish_list_action ||
                    menuItem.itemId == R.id.search
                ) menuItem.isVisible = false
            }
        }
    }

    private fun showWishListAction() {
        binding?.toolbar?.menu?.forEach {
            if (it.itemId == R.id.wish_list_action) {
                it.isVisible = true
            }
        }
    }

    private fun hideWishListAction() {
        binding?.toolbar?.menu?.forEach {
            if (it.itemId == R.id.wish_list_action) {
                it.isVisible = false
            }
        }
    }

    /**
     * Returns true only for a handled item. A wish list click while the wish list is disabled
     * returns false, like an unknown item.
     */
    private fun onMenuItemClicked(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.wish_list_action -> {
                if (viewModel.isWishListEnabled) {
                    reloadListener.onReload()
                } else {
                    return false
                }
            }
            R.id.search -> {
                searchNavigator.onNavigated()
            }
            else -> return false
        }
        return true
    }

    private fun crossSellTitle(
        state: OnInfoRetrieved,
        isCrossSell: Boolean,
        crossSellCategory: Boolean,
    ): String {
        // Three cases. Outside cross-sell, only the count is shown. In cross-sell with a category,
        // the count and the toolbar title are shown. In other cross-sell cases, a third string is
        // used. With total 12, the "totalGiftBoxes" key in the chosen string is replaced by "12".
        val headerTitle = if (isCrossSell.not()) {
            getString(StringIds.total_gift_boxes_string)
                .replaceKeyValue("totalGiftBoxes", state.total.toString())

        } else if (isCrossSell && crossSellCategory) {
            getString(StringIds.total_gift_boxes_string_cross_sell_pop_locat).replaceKeyValues(
                "totalGiftBoxes" to state.total.toString(),
                "category" to toolbarTitle,
            )
        } else {
            getString(StringIds.total_gift_boxes_string_cross_sell_top_exp)
                .replaceKeyValue("totalGiftBoxes", state.total.toString())
        }
        return headerTitle
    }

    private fun hideEmptyState() {
        binding?.emptyState?.hide()
        binding?.emptyView?.hide()
    }

    private fun showEmptyState() {
        // The retry action hides the empty views, shows the shimmer and refreshes the adapter from
        // the first page. The load state listener then takes over again.
        binding?.emptyState?.setState(
            actionLabel = StringIds.retry,
            onActionLaunch = {
                hideEmptyState()
                showLoadingShimmer()
                adapter?.refresh()
            }
        )
        binding?.emptyState?.show()
        hideLoadingShimmer()
    }

    private fun hideLoadingShimmer() {
        binding?.loadingShimmer?.root?.hide()
        // The shimmer animation is stopped as well as hidden.
        binding?.loadingShimmer?.root?.stopShimmer()
    }

    private fun showLoadingShimmer() {
        binding?.loadingShimmer?.root?.show()
        binding?.loadingShimmer?.root?.startShimmer()
    }

    private fun updateFilterAndContent() {
        // Counts only loaded products, so this is 0 before the first page arrives.
        val productsSize = adapter?.itemCount ?: 0
        val hasProducts = productsSize > 0

        // Counts every selected value across all filter groups. For example, two colours and one
        // size give 3 and the label "[3]". hasSelectedFilters is true as soon as any group key is
        // present.
        val selectedFilters = viewModel.appliedFilters.values.sumOf { it.size }
        val hasSelectedFilters = viewModel.appliedFilters.isNotEmpty()
        // The filter bar stays visible when filters leave no products, so they can still be
        // changed.
        val hasContent = hasProducts || hasSelectedFilters

        // Visibility depends on having products and on the view model not loading a page.
        binding?.productList?.setGoneUnlessVisible(hasProducts && !viewModel.pageLoading)
        binding?.filterLayout?.root?.setGoneUnlessVisible(hasContent)
        binding?.filterLayout?.root.let {
            // The footer height is bottom margin plus measured height plus 20sdp. For example, 8 +
            // 48 + 20 gives 76 px. If the bar has not been laid out yet, a one-shot listener
            // measures it after the next layout. Each listener removes itself on its first call.
            if (it != null && ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                val twentyDp = resources.getDimensionPixelSize(SdpDimens._20sdp)
                val bottomMargin = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                val height = bottomMargin + it.measuredHeight + twentyDp
                retryAdapter?.setHeight(height)
            } else {
                it?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        val twentyDp = resources.getDimensionPixelSize(SdpDimens._20sdp)
                        val bottomMargin = (v?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                        val height = bottomMargin + (v?.measuredHeight ?: 0) + twentyDp
                        retryAdapter?.setHeight(height)
                    }
                })
            }
        }
        // Sort is bound to the left slot and filters to the right slot. The filter count label is
        // shown only when at least one value is selected.
        val sortFilter = FilterType.Sort(label = getString(StringIds.sort))
        val filterFilter = FilterType.Filter(
            showCount = selectedFilters > 0,
            count = "[$selectedFilters]",
            label = getString(StringIds.filters_modal_title)
        )
        runIfActive {
            binding?.filterLayout?.bindFilters(
                context = it,
                typeFilterLeft = sortFilter,
                actionFilterLeft = ::onSortButtonClicked,
                typeFilterRight = filterFilter,
                actionFilterRight = ::onFilterButtonClicked
            )
        }
    }
    private fun setupGrid() {
        binding?.productList?.let { productList ->
            val spanCount = 2
            val layoutManager = GridLayoutManager(activity, spanCount)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // view types 111 and 333 take the full row
                    return when (adapter?.getItemViewType(position)) {
                        111, 333 -> spanCount
                        else -> 1
                    }
                }
            }
            productList.layoutManager = layoutManager
            // With no item animator, favourite and list updates redraw items without change
            // animations.
            productList.itemAnimator = null
        }
    }
    // [=======================================================================================================================================================]
    //  # ABSTRACT
    // [=======================================================================================================================================================]
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductListBinding {
        // Inflates the layout and attaches it to the container.
        return ProductListBinding.inflate(inflater, container, true)
    }

    override fun renderState(state: ProductListEvent) {
        when (state) {
            // Idle starts another paging collection in addition to the one started in
            // onViewCreated.
            Idle -> observeProductsListData()
            is OnInfoRetrieved -> {
                // The header title depends on crossSell and crossSellCategory; the banner comes
                // from the event.
                headerAdapter?.updateHeader(
                    crossSellTitle(state, viewModel.crossSell, viewModel.crossSellCategory),
                    state.ribbonBanner
                )
                setupToolbar()
            }
            is OnFavouritesUpdated -> {
                // Updates the adapter's favourite markers and stores the new favourites in the
                // view model. The toolbar is then rebuilt so the heart icon follows
                // viewModel.hasProducts.
                adapter?.updateFavourites(state.favourites, state.favouritesRemoved)
                viewModel.updateFavourites(state.favourites)
                setupToolbar()
            }
            else -> {}
        }
    }

    /**
     * The analytics screen reported for this fragment.
     */
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.LIST_OF_PRODUCTS

    // [=======================================================================================================================================================]
    //  # OVERRIDE
    // [=======================================================================================================================================================]
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds the adapters before collecting, because the collector submits data into the
        // adapter field.
        setupRecyclerView()
        observeProductsListData()
    }

    private fun showMessageRes(title: Int, message: Int) {
        // A simple message dialog whose OK button only closes it.
        dialogHelper.create(requireContext()) {
            setTitle(title)
            setMessage(message)
            setPositiveButton(StringIds.ok) { _: DialogInterface, _: Int -> }
        }.show()
    }

    companion object {
        /**
         * The tag passed to the logger.
         */
        private const val TAG = "ProductListFragment"
    }
}
