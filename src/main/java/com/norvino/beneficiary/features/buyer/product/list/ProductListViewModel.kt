/*
 * Drives a paged product list with filters, sorting, a wish list and a ribbon banner. Each
 * distinct filter config from productListConfigFlow builds a new Pager, and flatMapLatest switches
 * the exposed pagingData to the newest one. The data source's page callback records the available
 * filters once, clears pageLoading, fetches the banner and emits OnInfoRetrieved. The UI passes
 * its current favourites through updateFavourites, so that wish-list updates can report which of
 * them were removed. The init block tracks the screen view and builds pagingData before it
 * launches the wish-list and cross-sell coroutines.
 */
package com.norvino.beneficiary.features.buyer.product.list

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.banners.GetRibbonBannerUseCase
import app.core.StateViewModel
import app.di2.PriceBounds
import favorites.repository.GetFavoriteFlagUseCase
import favorites.repository.HasFavoritesUseCase
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import app.pricing.FilterLegacy as FilterGroup
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.WishListProductMapper
import app.product2.Product
import app.product2.ProductListFilters as ProductListFiltersUIModel
import app.product.GetProductListWithFiltersUseCase
import app.product.ProductFlowProvider
import app.product.ProductProvider
import app.product.ProductSortController
import app.product.TitleProvider
import app.sort.ProductSortOption as ProductSortUIModel
import app.tracking3.TrackingController
import app.tracking3.TrackingScreenComponent
import wishlist.usecase.AddWishListProductUseCase
import wishlist.usecase.GetWishListFlowUseCase
import wishlist.usecase.GetWishListUseCase
import wishlist.usecase.RemoveWishListProductUseCase

internal class ProductListViewModel(
    application: Application,
    dispatcherProvider: PriceBounds,
    featureToggleUseCase: FeatureToggleChecker,
    getProductListWithFiltersUseCase: GetProductListWithFiltersUseCase,
    getRibbonBannerUseCase: GetRibbonBannerUseCase,
    getWishListFlowUseCase: GetWishListFlowUseCase,
    getWishListUseCase: GetWishListUseCase,
    addWishListProductUseCase: AddWishListProductUseCase,
    removeWishListProductUseCase: RemoveWishListProductUseCase,
    getProductListConfigFlowUseCase: ProductFlowProvider,
    getProductListConfigUseCase: ProductProvider,
    isCrossSellUseCase: GetFavoriteFlagUseCase,
    useCrossSellCategoryUseCase: HasFavoritesUseCase,
    setSortUseCase: ProductSortController,
    getProductFiltersTitleUseCase: TitleProvider,
    analyticsHelper: TrackingController,
) : StateViewModel<ProductListEvent>(application, dispatcherProvider) {

    /**
     * The constructor parameters are kept under shorter private names, and the class reads only
     * these fields.
     */
    private val featureToggles: FeatureToggleChecker = featureToggleUseCase
    private val productList: GetProductListWithFiltersUseCase = getProductListWithFiltersUseCase
    private val ribbonBanner: GetRibbonBannerUseCase = getRibbonBannerUseCase
    private val wishListFlow: GetWishListFlowUseCase = getWishListFlowUseCase
    private val wishList: GetWishListUseCase = getWishListUseCase
    private val addWishListProduct: AddWishListProductUseCase = addWishListProductUseCase
    private val removeWishListProduct: RemoveWishListProductUseCase = removeWishListProductUseCase
    private val productListConfigFlow: ProductFlowProvider = getProductListConfigFlowUseCase
    private val productListConfig: ProductProvider = getProductListConfigUseCase
    private val crossSellUseCase: GetFavoriteFlagUseCase = isCrossSellUseCase
    private val crossSellCategoryUseCase: HasFavoritesUseCase = useCrossSellCategoryUseCase
    private val sortUseCase: ProductSortController = setSortUseCase
    private val filtersTitleUseCase: TitleProvider = getProductFiltersTitleUseCase
    /**
     * Each access calls productListConfig() again, so appliedFilters and sort follow the latest
     * config, and a null config falls back to an empty map or the default sort.
     */
    private val currentConfig get() = productListConfig()
    /**
     * Filled only while it is still empty, from the first page callback, so later pages or configs
     * do not overwrite it unless an empty list came back.
     */
    var availableFilters = listOf<FilterGroup>()
        private set
    val appliedFilters get() = currentConfig?.appliedFilters ?: emptyMap()
    val sort get() = currentConfig?.sort ?: ProductSortUIModel.getDefault()
    val filtersTitle get() = filtersTitleUseCase()
    val isWishListEnabled: Boolean
        get() = featureToggles.isEnabled(FeatureToggle.BUYERS_FLOW_WISH_LIST_FEATURE)
    /**
     * Assigned in loadInitialData during init, so it is set before any caller can read it.
     */
    lateinit var pagingData: Flow<PagingData<ListItem>>
        private set
    /**
     * The last list the UI passed in. observeWishList compares it with each new wish list.
     */
    private var favourites = listOf<Product>()
    var hasProducts = false
        private set
    /**
     * Set to true when a new config starts a Pager and back to false when its data source reports
     * a page.
     */
    var pageLoading = false
        private set
    var crossSell: Boolean = false
    /**
     * Both flags stay false until the coroutines launched in init finish, so early readers see
     * false.
     */
    var crossSellCategory: Boolean = false

    init {
        trackListView()
        loadInitialData()
        viewModelScope.launch { observeWishList() }
        // These two launches run independently, and neither orders itself against observeWishList.
        viewModelScope.launch { crossSell = crossSellUseCase.isFavoriteFlagSet() }
        viewModelScope.launch { crossSellCategory = crossSellCategoryUseCase.hasFavorites() }
    }

    private fun loadInitialData() {
        // distinctUntilChanged skips a rebuild when the same config is emitted again.
        // flatMapLatest drops the previous pager's flow for a new config. cachedIn keeps loaded
        // pages in viewModelScope for collectors that collect again.
        pagingData = productListConfigFlow().distinctUntilChanged().map {
            pageLoading = true
            createPagingData(it)
        }.flatMapLatest { it.flow }.cachedIn(viewModelScope)
        // Idle is emitted right after the flow is wired and before any page has loaded.
        mutableState.updateState(ProductListEvent.Idle)
    }

    private suspend fun observeWishList() {
        wishListFlow().collect { wishListItems ->
            try {
                val wishList = WishListProductMapper.fromWishList(wishListItems)
                // Example: with favourites [A, B] and a new wish list [A], removedFromWishList is
                // [B].
                val removedFromWishList = favourites.filter { favourite ->
                    wishList.none { it.id == favourite.id }
                }
                // Checks the raw wish-list items, not the mapped list.
                hasProducts = wishListItems.isNotEmpty()
                mutableState.updateState(ProductListEvent.OnFavouritesUpdated(wishList, removedFromWishList))
            } catch (exception: CancellationException) {
                // A cancelled update is skipped; collecting goes on.
            }
        }
    }

    /**
     * Toggles the product based on its current isFavorite: if it is not a favourite, the mapped
     * product is added; otherwise it is removed by id.
     */
    suspend fun updateWishList(product: Product) {
        if (!product.isFavorite)
            addWishListProduct(WishListProductMapper.toWishListProduct(product))
        else
            removeWishListProduct(product.id)
    }

    fun updateFavourites(favourites: List<Product>) {
        this.favourites = favourites
    }

    fun setSortOption(sort: ProductSortUIModel) {
        // Only forwards the option; this method does not rebuild pagingData itself.
        sortUseCase.updateSort(sort)
    }

    /**
     * Builds a fresh ProductDataSource bound to one filters value. Its callback gets the page
     * value, which is emitted as total, together with the filters that the source reports.
     */
    private fun createPage(filters: ProductListFiltersUIModel) = ProductDataSource(
        dispatcherProvider,
        productList,
        wishList,
        filters
    ) { page, availableFilters ->
        launchSafely {
            if (this@ProductListViewModel.availableFilters.isEmpty())
                this@ProductListViewModel.availableFilters = availableFilters
            pageLoading = false
            // The banner is fetched on mainDispatcher, and the event is built with the sort from
            // the filters this source was created with.
            val info = withContext(mainDispatcher) {
                val banner = ribbonBanner.execute(false)
                ProductListEvent.OnInfoRetrieved(
                    total = page,
                    ribbonBanner = banner,
                    sortOption = filters.sort
                )
            }
            mutableState.updateState(info)
        }
    }

    private fun createPagingData(filters: ProductListFiltersUIModel): Pager<Int, ListItem> {
        // A factory lambda is passed because Paging asks for a new PagingSource each time the data
        // is invalidated.
        val dataSource = { createPage(filters) }
        return Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = true),
            pagingSourceFactory = dataSource
        )
    }

    private fun trackListView() {
        // Reads the config once when tracking the view; orEmpty turns a missing config into an
        // empty filter map.
        val filters = productListConfig()?.appliedFilters.orEmpty()
        analytics.track(
            TrackingScreenComponent(
                screen = AnalyticsScreen.LIST_OF_PRODUCTS,
                extraParameters = mapOf(AnalyticsParameter.PRODUCT_LIST_FILTERS to filters)
            )
        )
    }

    /**
     * ProductItem is the only kind of row in the paged list.
     */
    sealed class ListItem {
        class ProductItem(val product: Product) : ListItem()
    }
}
