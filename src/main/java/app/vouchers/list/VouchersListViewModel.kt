/*
 * Drives a voucher list screen: it keeps the screen state in mutableState and sends one-off
 * VoucherNavigation events through mutableEvents. At construction it starts the cross-sell CMS
 * config load, a watcher that refetches vouchers when a reload is flagged, the buy-product banner
 * and the buyer-flow toggle. Between startObserving and stopObserving, the stored vouchers are
 * combined with the reload flag, the CMS config and the registering flag, then split into sections
 * and published through shouldUpdateVouchers and updateVouchersList. When both cross-sell toggles
 * are on and a CMS config is loaded, each upcoming voucher's top experiences are then fetched and
 * patched into the published list. isRegisteringState and crossSellCmsConfigState are shared by
 * these paths and act as triggers as well as state.
 */
package app.vouchers.list

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsScreen
import state.StateViewModel
import catalog.CatalogRepository
import cms.components.Category as Category2
import cms.components.CrossSellCMSConfig
import cms.components.CrossSellFilter
import app.cms.config.AppliedFilterCMSConfig as AppliedFilterCmsConfig
import app.di7.RemoteConfigRepository
import app.config2.getHelpWebLink
import crosssell.model.CrossSellQueryKey
import crosssell.model.TopExperiencesConfig
import crosssell.model.CrossSellFilter as TopExperiencesFilter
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
import app.product2.ProductListConfig
import app.product2.ProductListFilters
import app.product.ProductConfigUpdater
import app.resources2.StringIds
import app.tracking.events2.AboutThisVoucherClicked
import app.tracking.events2.BuyProductSelected
import app.tracking.events2.ExchangeVoucherRequestedAction
import app.tracking.events2.FindExperienceClicked
import app.tracking.events2.VoucherPassClick
import app.tracking3.TrackingController
import app.user.UserLegacy
import app.util.ResultState
import app.util.orFalse
import app.util.letIfAllNotNull3 as safeLet
import app.voucher.usecases.DeleteVoucherUseCase
import app.voucher.usecases.ObserveVouchersUseCase
import app.voucher.usecases.ToggleVoucherUseCase
import app.voucher.usecases.VoucherFilter
import app.voucher3.BuyProduct
import app.voucher3.Voucher
import app.vouchers.GetRegisteredVouchesUseCase as GetRegisteredVouchersUseCase
import voucher3.PrilaTia
import app.vouchers.state.CrossSellState
import app.vouchers.state.VoucherNavigation
import app.vouchers.state.VouchersListState
import app.webview.ActivityDetailsAction as WebEndpoint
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
 * Several dependencies are plain function types that are invoked directly. The initial state has
 * an empty CrossSellState, so cross-sell loading flags start from that default until
 * getCrossSellCMSConfig runs.
 */
class VouchersListViewModel(
    private val getRegisteredVouchesUseCase: GetRegisteredVouchersUseCase,
    private val registeredVouchersUseCase: () -> Flow<List<Voucher>>,
    private val setSelectedVoucherUseCase: DeleteVoucherUseCase,
    private val updateBuyProductBannerUseCase: suspend () -> Unit,
    private val getBuyProductBannerUseCase: () -> Flow<BuyProduct?>,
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
    initialState = VouchersListState(crossSellState = CrossSellState())
) {
    /**
     * Mirrors the CMS config held in screen state as a flow, so that observeVouchers re-emits when
     * it arrives; it stays null when loading fails.
     */
    private val crossSellCmsConfigState = MutableStateFlow<CrossSellCMSConfig?>(null)
    /**
     * Starts true, so an empty voucher list is held back until a fetch ends or updateVouchersList
     * publishes a list. While true, reloadVoucher also ignores reload requests.
     */
    private val isRegisteringState = MutableStateFlow(true)
    private val isRefreshingState = MutableStateFlow(false)
    /**
     * The running observeVouchers collection: it is replaced by startObserving and cancelled by
     * stopObserving.
     */
    private var observeJob: Job? = null
    /**
     * The latest top-experience load. It is cancelled before a new one starts, so only the newest
     * list's requests keep patching state.
     */
    private var topExperiencesJob: Job? = null

    /**
     * The child launches below run concurrently in viewModelScope. The banner collection and the
     * reload watcher keep running for the ViewModel's lifetime.
     */
    init {
        isRegisteringState.value = true
        // Both toggles are read once here, so this flag does not follow later toggle changes.
        // updateVouchersList rereads them on each call.
        mutableState.update {
            it.copy(isCrossSellEnabled = getLoadingFlag())
        }
        viewModelScope.launch {
            launch { getCrossSellCMSConfig() }
            launch { reloadVoucher() }
            // Refreshing the banner and collecting it run in parallel. The collector publishes
            // whatever banner the flow emits, including null.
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
     * Sorts by the upcoming booking's start date, then the expiration date and the product name,
     * each used only to break ties left by the one before.
     */
    private fun List<Voucher>.sortVouchers(): List<Voucher> =
        sortedWith(compareBy<Voucher>({ it.upcomingActivity?.booking?.dateFrom }, { it.expirationDate }, { it.product?.name }))

    /**
     * Screen state is written before the trigger flow. When observeVouchers re-emits,
     * updateVouchersList therefore already finds the config in mutableState. A null config ends
     * loading just like a loaded one.
     */
    private fun setCrossSellCmsConfig(config: CrossSellCMSConfig?) {
        mutableState.update {
            it.copy(crossSellState = it.crossSellState.copy(crossSellCMSConfigLoading = false, crossSellCMSConfig = config))
        }
        crossSellCmsConfigState.value = config
    }

    /**
     * Builds a single "lat,lon,radius" entry. For example, latitude 48.85, longitude 2.35 and
     * radius "20" give ["48.85,2.35,20"].
     */
    private fun buildCoordinatesParams(coordinates: Coordinates, radius: String): List<String> =
        listOf("${coordinates.latitude},${coordinates.longitude},$radius")

    private fun buildFilters(
        filter: CrossSellFilter,
        coordinates: Coordinates,
        radius: String,
        title: String
    ): ProductListConfig {
        // CMS filters become a name-to-values map, in which a later entry with a repeated name
        // overwrites the earlier one. The coordinates and box-type keys are set afterwards, so
        // they replace any CMS entry with the same name.
        val filters = filter.filters.associateTo(mutableMapOf<String, List<String>>()) {
            it.name to it.values
        }.apply {
            set(CrossSellQueryKey.COORDINATES_NAME.value, buildCoordinatesParams(coordinates, radius))
            set(CrossSellQueryKey.BOX_TYPE_NAME.value, listOf(CrossSellQueryKey.BOX_TYPE_VALUE.value))
        }
        return ProductListConfig(
            title = title,
            filters = ProductListFilters(baseFilters = filters)
        )
    }

    /**
     * Sets the loading flag, then asks the catalog repository. Success stores the returned config
     * and an error stores null, and in both cases loading ends through setCrossSellCmsConfig.
     */
    private suspend fun getCrossSellCMSConfig() {
        mutableState.update {
            it.copy(
                crossSellState = it.crossSellState.copy(crossSellCMSConfigLoading = true)
            )
        }
        when (val result = cmsService.getBrands()) {
            is ResultState.Success -> setCrossSellCmsConfig(result.data)
            is ResultState.Error -> {
                Log.d("VouchersListViewModel", "CMS cross sell not loaded")
                setCrossSellCmsConfig(null)
            }
        }
    }

    /**
     * On success, isRegisteringState is cleared only when the call returns false. When it returns
     * true the flag stays set until updateVouchersList publishes the observed list. Both branches
     * end refreshing and switch the reload toggle off, so one request leads to one fetch.
     */
    private suspend fun getRegisteredVouchers() {
        when (val result = getRegisteredVouchesUseCase()) {
            is ResultState.Success -> {
                if (!result.data) isRegisteringState.value = false
                mutableState.update { it.copy(voucherListError = false) }
                isRefreshingState.value = false
                updateReloadVouchers.setEnabled(false)
            }
            is ResultState.Error -> {
                isRefreshingState.value = false
                isRegisteringState.value = false
                updateReloadVouchers.setEnabled(false)
                // The error flag is raised only on failure and cleared again by the next success
                // or by reset.
                mutableState.update { it.copy(voucherListError = true) }
            }
        }
    }

    /**
     * Unlike buildFilters, this returns a list, so repeated names are kept. The order is
     * coordinates, box type, then the CMS filters in their given order. With null filters, only
     * the two fixed entries are sent.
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
            voucherCode = voucher.code,
            filters = list
        )
    }

    /**
     * Cross-sell takes this path only when both toggles are on and the config has loaded.
     * Otherwise the list is published at once. Either way isRegisteringState ends false, which can
     * re-trigger the combine in observeVouchers once.
     */
    private fun updateVouchersList(list: List<PrilaTia>) {
        if (getLoadingFlag() && mutableState.value.crossSellState.crossSellCMSConfig != null) {
            loadTopExperiences(list)
        } else {
            mutableState.update { it.copy(data = list.toImmutableList()) }
            isRegisteringState.value = false
        }
    }

    // Replaces the cross sell products of the upcoming voucher with the given code
    private fun updateUpcomingVoucherProducts(
        products: List<Product>? = null,
        voucherCode: String,
        isLoading: Boolean = false
    ) {
        // Requires data to hold an Upcoming section: first throws when none matches.
        // loadTopExperiences calls this only after publishing a list whose Upcoming section it is
        // iterating.
        val upcoming = mutableState.value.data
            ?.first { it is PrilaTia.Upcoming } as PrilaTia.Upcoming
        // The other sections keep their order, and the rebuilt Upcoming section is reinserted at
        // index 0, matching the order from mapVouchersToItem.
        val otherItems = mutableState.value.data
            ?.filter { it !is PrilaTia.Upcoming }
            ?.toMutableList()
        // Only the voucher with a matching code changes. Before the request: products null and
        // isLoading true, so a spinner shows. On success: the products with loading false. On
        // error: null products with loading false. isCrossSellEnabled becomes true in every case.
        val vouchers = upcoming.vouchers?.map { voucher ->
            if (voucher.code == voucherCode) {
                val upcomingActivity = voucher.upcomingActivity
                voucher.copy(
                    upcomingActivity = upcomingActivity?.copy(
                        isCrossSellEnabled = true,
                        topExperiences = products?.toImmutableList(),
                        isCrossSellTopExperiencesLoading = isLoading
                    )
                )
            } else {
                voucher
            }
        }
        otherItems?.add(0, upcoming.copy(vouchers = vouchers?.toImmutableList()))
        // isProductsLoading is cleared on every call, including the call that starts loading.
        mutableState.update {
            it.copy(isProductsLoading = false, data = otherItems?.toImmutableList())
        }
    }

    /**
     * Suspends until observeJob is cancelled. A null reload flag counts as false.
     */
    private suspend fun observeVouchers() {
        // crossSellCmsConfigState is combined only as a trigger: its value is dropped, but when
        // the CMS config arrives the vouchers are re-emitted so updateVouchersList can take the
        // cross-sell branch. isRegisteringState is a trigger too: when the fetch ends, an empty
        // list held back while registering is emitted again and shown.
        val vouchersFlow = combine(
            registeredVouchersUseCase(),
            getReloadVouchers.observeAvailability(),
            crossSellCmsConfigState,
            isRegisteringState
        ) { vouchers, reloadVouchers, _, _ ->
            vouchers to (reloadVouchers == true)
        }
        // mapVouchersToItem only adds non-empty sections, so hasVouchersLocal is true exactly when
        // the mapped list has any section.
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
     * Called on every updateVouchersList, so a toggle change is picked up with the next emission.
     */
    private fun getLoadingFlag(): Boolean {
        return featureToggleUseCase.isEnabled(FeatureToggle.CROSS_SELL_TOGGLE) &&
                featureToggleUseCase.isEnabled(FeatureToggle.BUYER_FLOW_FEATURE)
    }

    private fun loadTopExperiences(list: List<PrilaTia>) {
        topExperiencesJob?.cancel()
        // The list is published before any request, so the vouchers show right away. Without a
        // carousel component or radius in the config, the job stops after publishing.
        topExperiencesJob = viewModelScope.launch {
            mutableState.update { it.copy(data = list.toImmutableList()) }
            isRegisteringState.value = false
            val carouselComponent =
                mutableState.value.crossSellState.crossSellCMSConfig?.carouselComponent ?: return@launch
            val radius = carouselComponent.radius ?: return@launch
            // Only the first Upcoming section is used. Its vouchers are requested one after
            // another, and vouchers without partner coordinates are skipped and keep their current
            // products.
            list.filterIsInstance<PrilaTia.Upcoming>().firstOrNull()?.vouchers?.forEach { voucher ->
                val coordinates = voucher.upcomingActivity?.partner?.location?.coordinates ?: return@forEach
                updateUpcomingVoucherProducts(voucherCode = voucher.code, isLoading = true)
                when (
                    val result = topExperiencesUseCase.execute(
                        buildVoucherFilters(voucher, coordinates, radius, carouselComponent.filters?.filters)
                    )
                ) {
                    is ResultState.Success -> updateUpcomingVoucherProducts(result.data?.products, voucher.code)
                    is ResultState.Error -> updateUpcomingVoucherProducts(voucherCode = voucher.code)
                }
            }
        }
    }

    /**
     * Sections are always added in this order: upcoming, active, redeemed, expired, inactive. Only
     * Active excludes vouchers with an upcoming activity; the other filters do not exclude each
     * other, so a voucher matching several predicates appears in each of those sections. Null
     * input gives an empty list.
     */
    private fun mapVouchersToItem(voucherList: List<Voucher>?): List<PrilaTia> {
        val items = ArrayList<PrilaTia>()

        val upcoming = voucherList?.filter { it.upcomingActivity != null }?.sortVouchers()?.toImmutableList()
        if (!upcoming.isNullOrEmpty()) {
            items.add(PrilaTia.Upcoming(StringIds.homepage_section_title_upcoming, upcoming))
        }

        val active = voucherList?.filter { it.isUsable() && it.upcomingActivity == null }?.sortVouchers()?.toImmutableList()
        if (!active.isNullOrEmpty()) {
            items.add(PrilaTia.Active(StringIds.homepage_section_title_active, active))
        }

        val redeemed = voucherList?.filter { it.isRedeemed }?.sortVouchers()?.toImmutableList()
        if (!redeemed.isNullOrEmpty()) {
            items.add(PrilaTia.Redeemed(StringIds.homepage_section_title_redeemed, redeemed))
        }

        val expired = voucherList?.filter { it.isExpired() }?.sortVouchers()?.toImmutableList()
        if (!expired.isNullOrEmpty()) {
            items.add(PrilaTia.Expired(StringIds.homepage_section_title_expired, expired))
        }

        val inactive = voucherList?.filter { it.isCancelled() }?.sortVouchers()?.toImmutableList()
        if (!inactive.isNullOrEmpty()) {
            items.add(PrilaTia.Inactive(StringIds.homepage_section_title_inactive, inactive))
        }
        return items
    }

    /**
     * Setting isRegisteringState before fetching hides an empty list during the fetch. It also
     * makes repeated true emissions wait until the current fetch has ended.
     */
    private suspend fun reloadVoucher() {
        getReloadVouchers.observeAvailability().collect { refreshVouchers ->
            if (refreshVouchers == true && !isRegisteringState.value) {
                isRegisteringState.value = true
                getRegisteredVouchers()
            }
        }
    }

    // Local vouchers are shown unless a reload is pending; without any, only once loading has finished
    private fun shouldUpdateVouchers(hasVouchersLocal: Boolean, reloadVouchers: Boolean): Boolean {
        // && binds tighter than ||. For example, local vouchers with no reload pending give true.
        // No local vouchers while still registering gives false, so a blank list does not flash
        // before the fetch ends.
        return hasVouchersLocal && !reloadVouchers || !hasVouchersLocal && !isRegisteringState.value
    }

    /**
     * Vouchers are observed only between startObserving and stopObserving (the fragment's
     * onStart/onStop).
     */
    fun startObserving() {
        // Cancelling first ensures two collections never publish at the same time.
        observeJob?.cancel()
        observeJob = viewModelScope.launch { observeVouchers() }
    }

    fun stopObserving() {
        observeJob?.cancel()
        observeJob = null
    }

    /**
     * Fetches without touching the refreshing flag. This is one of the calls that can clear the
     * initial isRegisteringState.
     */
    fun loadVouchers() {
        viewModelScope.launch { getRegisteredVouchers() }
    }

    /**
     * Clears only the error flag; the voucher data is left as it is.
     */
    fun reset() {
        mutableState.update { it.copy(voucherListError = false) }
    }

    fun checkUserSession() {
        viewModelScope.launch {
            // Navigates back only when no current user is returned.
            getCurrentUserUseCase() ?: mutableEvents.emit(VoucherNavigation.GoToBack)
        }
    }

    fun clearCrossSellData() {
        viewModelScope.launch {
            clearCrossSellDataUseCase.clear()
        }
    }

    /**
     * Needs CMS carousel filters, the voucher's partner coordinates and a radius; if any is null
     * it only logs. The list title is the product name, or empty without one. The filter config is
     * stored before setLoading(true) is called.
     */
    fun onVoucherClicked(voucher: Voucher) {
        val cmsTopExperiencesConfig = state.value.crossSellState.crossSellCMSConfig
        val crossSellFilter = cmsTopExperiencesConfig?.carouselComponent?.filters
        val coordinates = voucher.upcomingActivity?.partner?.location?.coordinates
        val crossSellRadius = cmsTopExperiencesConfig?.carouselComponent?.radius
        safeLet(crossSellFilter, coordinates, crossSellRadius) { filter, latLong, radius ->
            viewModelScope.launch {
                setProductFiltersInitialConfigUseCase.updateConfig(
                    buildFilters(filter, latLong, radius, voucher.product?.name.orEmpty())
                )
                navigateToProductList.setLoading(true)
            }
        } ?: Log.d("VouchersListViewModel", "No filters on cross sell CMS configuration")
    }

    fun onChangeBoxButtonClicked(voucher: Voucher) {
        // Without a product, nothing is tracked or emitted.
        val product = voucher.product ?: return
        analyticsHelper.track(ExchangeVoucherRequestedAction(product.id))
        viewModelScope.launch {
            mutableEvents.emit(VoucherNavigation.GoToVoucherList)
        }
    }

    fun onOpenBuyersWebView() {
        analyticsHelper.track(BuyProductSelected())
        viewModelScope.launch {
            // The endpoint's url is wrapped in a buy-box web view config and sent as a navigation
            // event.
            val endpoint = getWebViewEndpointUseCase(null, WebEndpoint.BUY_PRODUCT)
            val webviewConfig = WebViewConfig.BuyBoxWebViewConfig(endpoint.url, true)
            mutableEvents.emit(VoucherNavigation.GoToBuyersWebView(webviewConfig))
        }
    }

    /**
     * Same flow as onVoucherClicked, but the filters come from the category, and the title is the
     * category's text. Only the radius is read from the CMS config.
     */
    fun onPopularCategoryClicked(popularCategory: Category2, voucher: Voucher) {
        val crossSellFilter = popularCategory.targetFilters
        val coordinates = voucher.upcomingActivity?.partner?.location?.coordinates
        val crossSellRadius = state.value.crossSellState.crossSellCMSConfig?.carouselComponent?.radius
        safeLet(crossSellFilter, coordinates, crossSellRadius) { filter, latLong, radius ->
            viewModelScope.launch {
                setProductFiltersInitialConfigUseCase.updateConfig(
                    buildFilters(filter, latLong, radius, popularCategory.textValue)
                )
                navigateToProductList.setLoading(true)
            }
        } ?: Log.d("VouchersListViewModel", "No filters for category cross sell CMS configuration")
    }

    fun onProductClicked(productId: String, voucher: Voucher) {
        viewModelScope.launch {
            // The flags are stored before navigating. The booking start date may be null when the
            // voucher has no upcoming booking.
            setCrossSellInitialConfigUseCase.updateFlags(
                true,
                false,
                voucher.upcomingActivity?.booking?.dateFrom,
            )
            navigateToProductDetails.navigate(productId, false, true)
        }
    }

    /**
     * The refreshing flag is set before the fetch, and getRegisteredVouchers clears it in both
     * outcomes.
     */
    fun onRefreshVouchers() {
        viewModelScope.launch {
            isRefreshingState.value = true
            getRegisteredVouchers()
        }
    }

    fun onRegisterVoucherClicked() {
        viewModelScope.launch {
            mutableEvents.emit(VoucherNavigation.GoToSettings)
        }
    }

    fun onSupportClicked() {
        // The link is taken from remote config each time it is clicked.
        intentUtils.openLink(firebaseRemoteConfig.getHelpWebLink())
    }

    /**
     * A tap on a voucher card. A usable voucher goes straight to its upcoming booking; one that
     * cannot be used but can be booked and has a product is tracked and opens, in priority order:
     * the terms (opportunity product), the special voucher screen (filtered voucher), the landing
     * page or the experience list of its kind (non-stay, then stay), else the default list.
     */
    fun onVoucherItemClicked(voucher: Voucher) {
        viewModelScope.launch {
            // This check comes first, so a usable voucher is never tracked as a find-experience
            // click.
            if (voucher.canBeUsed()) {
                setSelectedVoucherUseCase.deleteVoucher(voucher.code)
                mutableEvents.emit(VoucherNavigation.GoToUpcomingVoucher(voucher))
                return@launch
            }
            // A voucher that is neither usable nor bookable, or has no product, leads to no event
            // at all.
            if (!voucher.canBeBooked()) return@launch

            val product = voucher.product ?: return@launch

            analyticsHelper.track(
                FindExperienceClicked(
                    productId = product.id,
                    trackingScreen = AnalyticsScreen.HOMEPAGE
                )
            )

            // Runs before the branch below, so it happens for every outcome that follows.
            setSelectedVoucherUseCase.deleteVoucher(voucher.code)

            val isStay = isStayType(product.universeCode)
            val isStayLandingPageFeature = featureToggleUseCase.isEnabled(
                FeatureToggle.VOUCHER_STAY_LANDING_FEATURE
            )
            val isRaldeTiaLandingPageFeature = featureToggleUseCase.isEnabled(
                FeatureToggle.VOUCHER_NON_STAY_LANDING_FEATURE
            )
            // All flags are computed before branching, even though an earlier branch may win.
            val shouldFilter = isBrateLorUseCase.invoke(voucher)

            // The first matching branch wins. For example, a product with isOpp true emits
            // GoToTerms even when shouldFilter is true. A product that is not isRaldeTia and is a
            // stay, with the stay landing toggle off, emits GoToHelp.
            when {
                product.isOpp.orFalse() ->
                    mutableEvents.emit(VoucherNavigation.GoToTerms)

                shouldFilter ->
                    mutableEvents.emit(VoucherNavigation.GoToBack)

                product.isRaldeTia() && isRaldeTiaLandingPageFeature ->
                    mutableEvents.emit(VoucherNavigation.GoToLandingPage(voucher, false))

                product.isRaldeTia() ->
                    mutableEvents.emit(VoucherNavigation.GoToVoucherHistory)

                isStay && isStayLandingPageFeature ->
                    mutableEvents.emit(VoucherNavigation.GoToLandingPage(voucher, false))

                else ->
                    mutableEvents.emit(VoucherNavigation.GoToHelp)
            }
        }
    }

    /**
     * Exactly four themes count as stay here; null and every other theme do not.
     */
    private fun isStayType(code: Theme?) = when (code) {
        Theme.ADVENTURE,
        Theme.GASTRONOMY,
        Theme.STAY,
        Theme.WELLNESS -> true

        else -> false
    }

    /**
     * Tracking runs at once; the delete call and navigation follow in a coroutine, with the
     * navigation event emitted after the delete call.
     */
    fun onTaltaRaClick(voucher: Voucher) {
        analyticsHelper.track(AboutThisVoucherClicked(voucher.product?.id, AnalyticsScreen.HOMEPAGE))
        viewModelScope.launch {
            setSelectedVoucherUseCase.deleteVoucher(voucher.code)
            mutableEvents.emit(VoucherNavigation.GoToTaltaRa(voucher))
        }
    }

    /**
     * Same order as onTaltaRaClick: track, delete call, then the ticket navigation event.
     */
    fun onVoucherTicketClick(voucher: Voucher) {
        analyticsHelper.track(VoucherPassClick(voucher.product?.id, AnalyticsScreen.HOMEPAGE))
        viewModelScope.launch {
            setSelectedVoucherUseCase.deleteVoucher(voucher.code)
            mutableEvents.emit(VoucherNavigation.GoToVoucherTicket(voucher))
        }
    }

    companion object
}
