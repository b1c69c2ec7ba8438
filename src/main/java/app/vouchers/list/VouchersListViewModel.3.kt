/*
 * Drives the vouchers list screen. It turns the registered vouchers into ordered sections, loads a
 * cross-sell CMS config, and fetches top-experience products for each upcoming voucher, then turns
 * clicks into navigation events. Work starts in init, which runs several coroutines side by side.
 * observeVouchers combines the voucher flow, the reload flag and crossSellCmsConfigState, then
 * either publishes the list or hands it to loadTopExperiences. isRegisteringState is shared by the
 * fetch, reload and display logic: it decides whether an empty list may be shown and whether
 * another fetch may start.
 */
package app.vouchers.list

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsScreen
import state.StateViewModel
import catalog.CatalogRepository
import cms.components.Category2
import cms.components.CrossSellCMSConfig
import app.cms.components.CrossSellFilter
import app.cms.config.AppliedFilterCmsConfig
import app.di7.RemoteConfigRepository
import app.config.remote.getSupportUrl
import crosssell.model.CrossSellQueryKey
import crosssell.model.TopExperiencesConfig
import app.crosssell.model.TopExperiencesFilter
import crosssell.model.TopExperiencesUseCase
import favorites.repository.ClearBookingFavoritesUseCase
import favorites.repository.UpdateFavoritesFlagsUseCase
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import ui.navigation.LoadingStateListener
import ui.navigation.NavigationEventListener
import app.place.Coordinates2 as Coordinates
import app.place.Theme
import app.product2.Product
import app.product2.ProductFilters
import app.product2.ProductFiltersConfig
import app.product.ProductConfigUpdater
import app.resources2.StringIds
import app.tracking.events2.AboutThisVoucherClicked
import app.tracking.events2.BuyProductSelected
import app.tracking.events2.ExchangeVoucherRequestedAction
import app.tracking.events2.VoucherPassClick
import app.tracking3.TrackingController
import app.user.UserLegacy
import app.util.ResultState
import app.util.safeLet
import app.voucher.usecases.DeleteVoucherUseCase
import app.voucher.usecases.ObserveVouchersUseCase
import app.voucher.usecases.ToggleVoucherUseCase
import app.voucher.usecases.VoucherFilter
import app.voucher3.BuyProductBanner
import app.voucher3.Voucher
import app.vouchers.GetRegisteredVouchesUseCase as GetRegisteredVouchersUseCase
import app.vouchers.list.model.VouchersListData
import app.vouchers.state.CrossSellState
import app.vouchers.state.VoucherNavigation
import app.vouchers.state.VouchersListState
import app.webview.WebEndpoint
import app.webview.WebEndpointUseCase
import com.norvino.beneficiary.core.utils.IntentUtils
import com.norvino.beneficiary.domain.webview.WebViewConfig
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Several dependencies are plain function types and are called directly. The initial state has
 * only a fresh CrossSellState; the coroutines started in init fill in everything else.
 */
class VouchersListViewModel(
    private val getRegisteredVouchesUseCase: GetRegisteredVouchersUseCase,
    private val registeredVouchersUseCase: () -> Flow<List<Voucher>>,
    private val setSelectedVoucherUseCase: DeleteVoucherUseCase,
    private val updateBuyProductBannerUseCase: suspend () -> Unit,
    private val getBuyProductBannerUseCase: () -> Flow<BuyProductBanner>,
    private val analyticsHelper: TrackingController,
    private val featureToggleUseCase: FeatureToggleChecker,
    private val cmsService: CatalogRepository,
    private val topExperiencesUseCase: TopExperiencesUseCase,
    private val getWebViewEndpointUseCase: WebEndpointUseCase,
    private val getReloadVouchers: ObserveVouchersUseCase,
    private val updateReloadVouchers: ToggleVoucherUseCase,
    private val navigateToProductDetails: NavigationEventListener,
    private val navigateToProductList: LoadingStateListener,
    private val setProductFiltersInitialConfigUseCase: ProductConfigUpdater,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val intentUtils: IntentUtils,
    private val clearCrossSellDataUseCase: ClearBookingFavoritesUseCase,
    private val setCrossSellInitialConfigUseCase: UpdateFavoritesFlagsUseCase,
    private val getCurrentUserUseCase: suspend () -> UserLegacy?,
    private val isBrateLorUseCase: VoucherFilter,
) : StateViewModel<VouchersListState, VoucherNavigation>(
    data = VouchersListState(crossSellState = CrossSellState())
) {
    /**
     * Mirrors the CMS config kept in the UI state as a flow, so the combine in observeVouchers
     * emits again once the config arrives. That makes the list re-map and, when enabled, take the
     * top-experiences path. The initial null lets combine start before the CMS answers.
     */
    private val crossSellCmsConfigState = MutableStateFlow<CrossSellCMSConfig?>(null)
    /**
     * Starts true so that shouldUpdateVouchers holds back an empty list until the first
     * registration fetch ends. It also makes reloadVoucher skip reload requests while a fetch is
     * running.
     */
    private val isRegisteringState = MutableStateFlow(true)
    /**
     * Set to true by onRefreshVouchers and cleared on both outcomes of getRegisteredVouchers.
     */
    private val isRefreshingState = MutableStateFlow(false)
    /**
     * Holds the running product load so that a newer voucher list can cancel the older one before
     * starting its own.
     */
    private var topExperiencesJob: Job? = null

    init {
        isRegisteringState.value = true
        // isLoading uses the same two-toggle check that later sends list updates through
        // loadTopExperiences.
        mutableState.update {
            it.copy(isLoading = getLoadingFlag())
        }
        // Each task gets its own child coroutine because several of them collect flows and never
        // return. Run one after another, the later tasks would never start. All of them are
        // cancelled with viewModelScope.
        viewModelScope.launch {
            launch { getRegisteredVouchers() }
            launch { getCrossSellCMSConfig() }
            launch { observeVouchers() }
            launch { reloadVoucher() }
            launch { updateBuyProductBannerUseCase() }
            launch {
                getBuyProductBannerUseCase().collect { banner ->
                    mutableState.update { it.copy(buyProductBanner = banner) }
                }
            }
            launch {
                mutableState.update {
                    it.copy(isBuyerFlowEnabled = featureToggleUseCase.isEnabled(FeatureToggle.BUYER_FLOW_FEATURE))
                }
            }
        }
    }

    /**
     * Sorts ascending by sortKey, with amount, name and expirationDate as tie-breakers in that
     * order. Example: two vouchers with the same sortKey and amounts 50 and 30 come out with 30
     * first.
     */
    private fun List<Voucher>.sortVouchers(): List<Voucher> =
        sortedWith(compareBy<Voucher>({ it.sortKey }, { it.amount }, { it.name }, { it.expirationDate }))

    /**
     * Used for both success and failure, so the cross-sell loading flag is always cleared. Writing
     * the flow is what wakes observeVouchers. A StateFlow ignores a write equal to its current
     * value, so a failure that leaves the config null triggers no re-map.
     */
    private fun setCrossSellCmsConfig(config: CrossSellCMSConfig?) {
        mutableState.update {
            it.copy(crossSellState = it.crossSellState.copy(isLoading = false, crossSellCmsConfig = config))
        }
        crossSellCmsConfigState.value = config
    }

    /**
     * Packs the location into one string. Example: latitude 48.8, longitude 2.3 and radius "20"
     * give the single element "48.8,2.3,20".
     */
    private fun buildCoordinatesParams(coordinates: Coordinates, radius: String): List<String> =
        listOf("${coordinates.latitude},${coordinates.longitude},$radius")

    private fun buildFilters(
        filter: CrossSellFilter,
        coordinates: Coordinates,
        radius: String,
        title: String
    ): ProductFiltersConfig {
        // Each CMS filter becomes a name-to-values entry, and a repeated name keeps its last
        // values. The coordinates and box-type keys are set afterwards, so they replace any CMS
        // entry with the same name.
        val filters = filter.filters.associateTo(mutableMapOf<String, List<String>>()) {
            it.name to it.values
        }.apply {
            set(CrossSellQueryKey.COORDINATES_NAME.value, buildCoordinatesParams(coordinates, radius))
            set(CrossSellQueryKey.BOX_TYPE_NAME.value, listOf(CrossSellQueryKey.BOX_TYPE_VALUE.value))
        }
        return ProductFiltersConfig(
            title = title,
            productFilters = ProductFilters(filters = filters)
        )
    }

    /**
     * Marks cross-sell as loading before the CMS call, so the UI can show it while the request is
     * in flight.
     */
    private suspend fun getCrossSellCMSConfig() {
        mutableState.update {
            it.copy(
                crossSellState = it.crossSellState.copy(isLoading = true)
            )
        }
        when (val result = cmsService.getVouchers()) {
            is ResultState.Success -> setCrossSellCmsConfig(result.data)
            is ResultState.Error -> {
                // A failed CMS load only logs here. The list is still shown, just without
                // cross-sell products.
                Log.d("VouchersListViewModel", "CMS cross sell not loaded")
                setCrossSellCmsConfig(null)
            }
        }
    }

    /**
     * On success, result.data is a Boolean. True leaves isRegisteringState set until
     * observeVouchers delivers a list and updateVouchersList clears it. False clears the flag at
     * once. Both outcomes reset the reload flag to false, so a pending reload no longer blocks the
     * list in shouldUpdateVouchers.
     */
    private suspend fun getRegisteredVouchers() {
        when (val result = getRegisteredVouchesUseCase()) {
            is ResultState.Success -> {
                if (!result.data) isRegisteringState.value = false
                mutableState.update { it.copy(voucherListError = false) }
                isRefreshingState.value = false
                updateReloadVouchers.update(false)
            }
            is ResultState.Error -> {
                // The error path clears every progress flag so the screen does not wait forever,
                // and it reports the failure through voucherListError, which reset clears.
                isRefreshingState.value = false
                isRegisteringState.value = false
                updateReloadVouchers.update(false)
                mutableState.update { it.copy(voucherListError = true) }
            }
        }
    }

    /**
     * Builds the product query for one voucher: coordinates first, then the box type, then any CMS
     * filters appended in order. Unlike buildFilters, this keeps repeated names as separate
     * entries in the list.
     */
    private fun buildVoucherFilters(
        voucher: Voucher,
        coordinates: Coordinates,
        radius: String,
        filters: List<AppliedFilterCmsConfig>?
    ): TopExperiencesConfig {
        val list = mutableListOf<TopExperiencesFilter>().apply {
            add(
                TopExperiencesFilter(
                    name = CrossSellQueryKey.COORDINATES_NAME.value,
                    values = buildCoordinatesParams(coordinates, radius)
                )
            )
            add(
                TopExperiencesFilter(
                    name = CrossSellQueryKey.BOX_TYPE_NAME.value,
                    values = listOf(CrossSellQueryKey.BOX_TYPE_VALUE.value)
                )
            )
            filters?.forEach { add(TopExperiencesFilter(name = it.name, values = it.values)) }
        }

        return TopExperiencesConfig(
            offerCode = voucher.code,
            filters = list
        )
    }

    /**
     * Only these four themes count. A null theme or any other theme gives false, and
     * onVoucherItemClicked then does not route to booking.
     */
    private fun isStayType(code: Theme?) = when (code) {
        Theme.ADVENTURE,
        Theme.GASTRONOMY,
        Theme.STAY,
        Theme.WELLNESS -> true

        else -> false
    }

    /**
     * These helpers suspend on navigation.emit, so callers invoke them from a coroutine.
     */
    private suspend fun navigateToExpiredVoucher() = navigation.emit(VoucherNavigation.GoToExpiredVoucher)

    private suspend fun navigateToRedeemedVoucher() = navigation.emit(VoucherNavigation.GoToRedeemedVoucher)

    private suspend fun navigateToVoucherDetails(voucher: Voucher) =
        navigation.emit(VoucherNavigation.GoToVoucherDetails(voucher, false))

    private suspend fun navigateToInactiveVoucher() = navigation.emit(VoucherNavigation.GoToInactiveVoucher)

    private suspend fun navigateToBooking(voucher: Voucher) =
        navigation.emit(VoucherNavigation.GoToBooking(voucher))

    private fun updateVouchersList(list: List<VouchersListData>) {
        // Only when both toggles are on and a CMS config is loaded does the list go through
        // loadTopExperiences. That function publishes the list itself before fetching products.
        // Both paths end the registering phase.
        if (getLoadingFlag() && mutableState.value.crossSellState.crossSellCmsConfig != null) {
            loadTopExperiences(list)
        } else {
            mutableState.update { it.copy(vouchersListItems = list.toImmutableList()) }
            isRegisteringState.value = false
        }
    }

    // Replaces the cross sell products of the upcoming voucher with the given code
    private fun updateUpcomingVoucherProducts(
        products: List<Product>? = null,
        voucherCode: String,
        isLoading: Boolean = false
    ) {
        // Requires the current items to contain an Upcoming section. first throws if none matches,
        // and the cast fails on a null list. The only caller is loadTopExperiences, after it has
        // published a list built from an Upcoming section.
        val upcoming = mutableState.value.vouchersListItems
            ?.first { it is VouchersListData.Upcoming } as VouchersListData.Upcoming
        // Upcoming is put back at index 0, which keeps the section order produced by
        // mapVouchersToItem, because Upcoming is always added first there.
        val otherItems = mutableState.value.vouchersListItems
            ?.filter { it !is VouchersListData.Upcoming }
            ?.toMutableList()
        // Only the voucher with the matching code gets a new booking; a voucher without a booking
        // stays as it is. The default arguments mean a call without products clears any earlier
        // products and the loading flag, which is how the error path works.
        val vouchers = upcoming.vouchers?.map { voucher ->
            if (voucher.code == voucherCode) {
                val booking = voucher.booking
                voucher.copy(
                    booking = booking?.copy(
                        crossSellProducts = products?.toImmutableList(),
                        isCrossSellLoading = isLoading
                    )
                )
            } else {
                voucher
            }
        }
        otherItems?.add(0, upcoming.copy(vouchers = vouchers?.toImmutableList()))
        mutableState.update {
            // isProductsLoading is set to false on every call, including the call that marks a
            // voucher as loading.
            it.copy(isProductsLoading = false, vouchersListItems = otherItems?.toImmutableList())
        }
    }

    private suspend fun observeVouchers() {
        // combine emits only after each of the three flows has emitted once. The config value
        // itself is ignored and serves only to trigger a re-map when it changes.
        val vouchersFlow = combine(
            registeredVouchersUseCase(),
            getReloadVouchers.observe(),
            crossSellCmsConfigState
        ) { vouchers, reloadVouchers, _ ->
            vouchers to reloadVouchers
        }
        vouchersFlow.map { (vouchers, reloadVouchers) ->
            mapVouchersToItem(vouchers) to reloadVouchers
        }.collect { (list, reloadVouchers) ->
            val hasVouchersLocal = list.firstOrNull { !it.vouchers.isNullOrEmpty() } != null
            if (shouldUpdateVouchers(hasVouchersLocal, reloadVouchers)) {
                updateVouchersList(list)
            }
        }
    }

    /**
     * Both the cross-sell toggle and the buyer-flow toggle must be on.
     */
    private fun getLoadingFlag(): Boolean {
        return featureToggleUseCase.isEnabled(FeatureToggle.CROSS_SELL_TOGGLE) &&
                featureToggleUseCase.isEnabled(FeatureToggle.BUYER_FLOW_FEATURE)
    }

    private fun loadTopExperiences(list: List<VouchersListData>) {
        // Cancelling first means products are never written for an outdated list while a newer one
        // is loading.
        topExperiencesJob?.cancel()
        topExperiencesJob = viewModelScope.launch {
            mutableState.update { it.copy(vouchersListItems = list.toImmutableList()) }
            // The list is visible and registering is over before any product request, so product
            // loading never delays the vouchers.
            isRegisteringState.value = false
            // Without a carousel component or radius, the job stops after publishing the list, and
            // no products are requested.
            val carouselComponent =
                mutableState.value.crossSellState.crossSellCmsConfig?.carouselComponent ?: return@launch
            val radius = carouselComponent.radius ?: return@launch
            // Upcoming vouchers are handled one at a time in list order. Each one is marked as
            // loading, queried, and then updated with the products or cleared. A voucher without
            // booking coordinates is skipped.
            list.filterIsInstance<VouchersListData.Upcoming>().firstOrNull()?.vouchers?.forEach { voucher ->
                val coordinates = voucher.booking?.experience?.location?.coordinates ?: return@forEach
                updateUpcomingVoucherProducts(voucherCode = voucher.code, isLoading = true)
                when (
                    val result = topExperiencesUseCase(
                        buildVoucherFilters(voucher, coordinates, radius, carouselComponent.filters?.filters)
                    )
                ) {
                    is ResultState.Success -> updateUpcomingVoucherProducts(result.data, voucher.code)
                    is ResultState.Error -> updateUpcomingVoucherProducts(voucherCode = voucher.code)
                }
            }
        }
    }

    /**
     * Builds up to five sections in a fixed order: upcoming, active, redeemed, expired, inactive.
     * Empty sections are left out, and a null input gives an empty list. Active excludes upcoming,
     * so a voucher that is both appears only under Upcoming. The other filters do not exclude each
     * other.
     */
    private fun mapVouchersToItem(voucherList: List<Voucher>?): List<VouchersListData> {
        val items = ArrayList<VouchersListData>()

        val upcoming = voucherList?.filter { it.isUpcoming }?.sortVouchers()?.toImmutableList()
        if (!upcoming.isNullOrEmpty()) {
            items.add(VouchersListData.Upcoming(StringIds.homepage_section_title_upcoming, upcoming))
        }

        val active = voucherList?.filter { it.isActive && !it.isUpcoming }?.sortVouchers()?.toImmutableList()
        if (!active.isNullOrEmpty()) {
            items.add(VouchersListData.Active(StringIds.homepage_section_title_active, active))
        }

        val redeemed = voucherList?.filter { it.isRedeemed }?.sortVouchers()?.toImmutableList()
        if (!redeemed.isNullOrEmpty()) {
            items.add(VouchersListData.Redeemed(StringIds.homepage_section_title_redeemed, redeemed))
        }

        val expired = voucherList?.filter { it.isExpired }?.sortVouchers()?.toImmutableList()
        if (!expired.isNullOrEmpty()) {
            items.add(VouchersListData.Expired(StringIds.homepage_section_title_expired, expired))
        }

        val inactive = voucherList?.filter { it.isInactive }?.sortVouchers()?.toImmutableList()
        if (!inactive.isNullOrEmpty()) {
            items.add(VouchersListData.Inactive(StringIds.homepage_section_title_inactive, inactive))
        }
        return items
    }

    /**
     * A reload starts only when one is requested and no fetch is running. The flag is raised
     * before the fetch, so a repeated request during the fetch is ignored.
     */
    private suspend fun reloadVoucher() {
        getReloadVouchers.observe().collect { refreshVouchers ->
            if (refreshVouchers && !isRegisteringState.value) {
                isRegisteringState.value = true
                getRegisteredVouchers()
            }
        }
    }

    // Local vouchers are shown unless a reload is pending; without any, only once loading has finished
    private fun shouldUpdateVouchers(hasVouchersLocal: Boolean, reloadVouchers: Boolean): Boolean {
        // Example: with local vouchers and a pending reload, this returns false and the current
        // list stays. With no vouchers while a fetch runs, it also returns false; once the fetch
        // clears isRegisteringState, the empty result is shown.
        return hasVouchersLocal && !reloadVouchers || !hasVouchersLocal && !isRegisteringState.value
    }

    fun reset() {
        // Clears only the error flag. A new fetch is started only by onRefreshVouchers or a reload
        // request.
        mutableState.update { it.copy(voucherListError = false) }
    }

    fun checkUserSession() {
        viewModelScope.launch {
            // A null user means no session, so the screen is asked to go back; otherwise nothing
            // happens.
            getCurrentUserUseCase() ?: navigation.emit(VoucherNavigation.GoToBack)
        }
    }

    fun clearCrossSellData() {
        viewModelScope.launch {
            clearCrossSellDataUseCase.execute()
        }
    }

    fun onVoucherClicked(voucher: Voucher) {
        // Reads the current state at click time, so a click before the CMS config loads finds no
        // filters and only logs.
        val cmsTopExperiencesConfig = state.value.crossSellState.crossSellCmsConfig
        val crossSellFilter = cmsTopExperiencesConfig?.carouselComponent?.filters
        val coordinates = voucher.booking?.experience?.location?.coordinates
        val crossSellRadius = cmsTopExperiencesConfig?.carouselComponent?.radius
        // The product filter config is written before navigating, both inside the same coroutine.
        // The title falls back to an empty string when the voucher has no product. The log on the
        // right of the elvis runs only when safeLet yields null.
        safeLet(crossSellFilter, coordinates, crossSellRadius) { filter, latLong, radius ->
            viewModelScope.launch {
                setProductFiltersInitialConfigUseCase.update(
                    buildFilters(filter, latLong, radius, voucher.product?.name.orEmpty())
                )
                navigateToProductList.navigate(voucher.code)
            }
        } ?: Log.d("VouchersListViewModel", "No filters on cross sell CMS configuration")
    }

    fun onChangeBoxButtonClicked(voucher: Voucher) {
        // A voucher without a product returns early, with no tracking and no navigation.
        val product = voucher.product ?: return
        analyticsHelper.track(ExchangeVoucherRequestedAction(product.productId))
        viewModelScope.launch {
            navigation.emit(VoucherNavigation.GoToVoucherList)
        }
    }

    fun onOpenBuyersWebView() {
        analyticsHelper.track(BuyProductSelected())
        viewModelScope.launch {
            // Resolves the buy-product endpoint with null as the first argument, then wraps its
            // URL in a buy-box web view config.
            val endpoint = getWebViewEndpointUseCase(null, WebEndpoint.BUY_PRODUCT)
            val webviewConfig = WebViewConfig.BuyBoxWebViewConfig(endpoint.url, true)
            navigation.emit(VoucherNavigation.GoToBuyersWebView(webviewConfig))
        }
    }

    fun onPopularCategoryClicked(popularCategory: Category2, voucher: Voucher) {
        // The filters come from the clicked category, but the radius still comes from the CMS
        // carousel component. Without a loaded config, the click only logs.
        val crossSellFilter = popularCategory.filters
        val coordinates = voucher.booking?.experience?.location?.coordinates
        val crossSellRadius = state.value.crossSellState.crossSellCmsConfig?.carouselComponent?.radius
        safeLet(crossSellFilter, coordinates, crossSellRadius) { filter, latLong, radius ->
            viewModelScope.launch {
                setProductFiltersInitialConfigUseCase.update(
                    buildFilters(filter, latLong, radius, popularCategory.title)
                )
                navigateToProductList.navigate(voucher.code)
            }
        } ?: Log.d("VouchersListViewModel", "No filters for category cross sell CMS configuration")
    }

    fun onProductClicked(productId: String, voucher: Voucher) {
        viewModelScope.launch {
            // The flags are written before navigating in the same coroutine. localDate is null
            // when the voucher has no booking time slot.
            setCrossSellInitialConfigUseCase.updateFlags(
                search = true,
                fromPopularSearch = false,
                localDate = voucher.booking?.timeSlot?.date,
            )
            navigateToProductDetails.navigate(
                productId = productId,
                fromPopularSearch = false,
                fromTopSearch = true
            )
        }
    }

    fun onRefreshVouchers() {
        viewModelScope.launch {
            // Marks a manual refresh and fetches directly. Unlike reloadVoucher, this path does
            // not check or set isRegisteringState.
            isRefreshingState.value = true
            getRegisteredVouchers()
        }
    }

    fun onRegisterVoucherClicked() {
        viewModelScope.launch {
            navigation.emit(VoucherNavigation.GoToSettings)
        }
    }

    fun onSupportClicked() {
        // The support URL is read from remote config at click time.
        intentUtils.openUrl(firebaseRemoteConfig.getSupportUrl())
    }

    fun onVoucherItemClicked(voucher: Voucher) {
        viewModelScope.launch {
            // The order of checks matters. Expired, redeemed and inactive win over everything
            // else, so an expired voucher with a stay theme still opens the expired screen. A
            // voucher that passes isBrateLorUseCase opens details before the theme is checked.
            when {
                voucher.isExpired -> navigateToExpiredVoucher()
                voucher.isRedeemed -> navigateToRedeemedVoucher()
                voucher.isInactive -> navigateToInactiveVoucher()
                isBrateLorUseCase(voucher) -> navigateToVoucherDetails(voucher)
                isStayType(voucher.product?.theme) -> navigateToBooking(voucher)
                else -> navigateToVoucherDetails(voucher)
            }
        }
    }

    fun onTaltaRaClick(voucher: Voucher) {
        // Tracking happens synchronously on click. The use-case call then finishes before
        // navigation is emitted, because both run in sequence in one coroutine.
        analyticsHelper.track(AboutThisVoucherClicked(voucher.product?.productId, AnalyticsScreen.HOMEPAGE))
        viewModelScope.launch {
            setSelectedVoucherUseCase.deleteVoucher(voucher.code)
            navigation.emit(VoucherNavigation.GoToTaltaRa(voucher))
        }
    }

    fun onVoucherTicketClick(voucher: Voucher) {
        // Same order as onTaltaRaClick: track, run deleteVoucher with the code, then emit the
        // ticket navigation.
        analyticsHelper.track(VoucherPassClick(voucher.product?.productId, AnalyticsScreen.HOMEPAGE))
        viewModelScope.launch {
            setSelectedVoucherUseCase.deleteVoucher(voucher.code)
            navigation.emit(VoucherNavigation.GoToVoucherTicket(voucher))
        }
    }

    companion object
}
