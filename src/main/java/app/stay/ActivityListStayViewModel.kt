/*
 * Runs the stay activity list screen for the selected voucher. It loads three paged lists of
 * activities (included, plus and extra-night) for the current search criteria, marks favourites in
 * them, and handles tabs, dismissible banners, the refine-search sheet and navigation. The init
 * block loads the voucher and starts the observers. Each criteria emission is written to uiState,
 * which makes searchDataObserver fetch the three first pages at once and hand them to
 * launchLoadActivities; that call builds the lists and replaces the pagination objects. Load-more
 * calls then extend one list at a time. Screen data lives in mutableState, and one-off navigation
 * goes out through mutableEvents.
 */
package app.stay

import androidx.lifecycle.viewModelScope
import app.activities.ActivityListStateType
import app.activities.ActivityListStayState
import app.activitylist.ActivityListItem
import app.activitylist.ActivityListPaginationData
import app.activitylist.ActivityListSearchInputs
import app.banners.GetRefineSearchBannerUseCase
import app.banners.IsBannerDismissedUseCase
import app.banners.SetDismissibleBannerDismissedUseCase
import app.booking.filters.FilterSections
import booking.filters2.RefreshBookingFiltersUseCase
import app.booking.search.ClearBookingTempSearchCriteriaUseCase
import app.booking.search.GetRelevantBookingSearchCriteriaUseCase
import app.booking.search.GetSearchCriteriaFlowUseCase
import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import activity.model.Activity2.ListActivity
import state.StateViewModel
import api.errors.BaseError
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import app.place.DateRange
import app.place.Paginated as PagedResult
import app.resources2.DrawableIds
import app.search2.BookingSearchCriteria
import app.place.Paginated
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import kotlinx.coroutines.flow.MutableStateFlow
import app.search.results.ResultListBuilder
import app.tabs.ActivityListStayTab
import app.tracking.events2.AboutThisVoucherClicked
import app.tracking.events2.RefineSearchClick
import app.tracking.events2.ShowMorePlusTap
import app.tracking.events2.ShowMoreTap
import app.tracking.events2.VoucherMapTapAction
import app.tracking.events2.VoucherViewedAction
import app.tracking.events3.ExtraNightPopupBottomSheetClosed
import app.tracking3.TrackingController
import app.util.ResultState
import app.util.orDefault
import app.util.takeIfTrue
import app.vouchers.GetSelectedVoucherUseCase
import booking.favorites3.GetBookingFavoriteActivitiesFlowUseCase
import booking.favorites3.GetBookingFavoriteActivitiesUseCase
import booking.favorites3.HasAnyBookingFavoriteActivitiesUseCase
import booking.favorites3.ToggleBookingFavoriteActivityUseCase
import booking.list.FetchActivitiesByRepositoryUseCase
import booking.list.FetchActivitiesPagingUseCase
import booking.list.FetchFridayActivitiesUseCase
import booking.list.SaveActivityUseCase
import booking.list.SendClickResultUseCase
import com.norvino.beneficiary.core.utils.orZero
import com.norvino.beneficiary.data.local.UniverseCode
import com.norvino.beneficiary.domain.exceptions.FridaySearchIdExpiredException
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale2.LanguageManager
import java.util.Locale

/**
 * Holds no search results of its own. Lists, tabs, flags and header text are all copies into
 * mutableState, so every change goes through mutableState.update.
 */
class ActivityListStayViewModel(
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val getSearchCriteriaUseCase: GetSearchCriteriaFlowUseCase,
    private val getRelevantSearchCriteriaUseCase: GetRelevantBookingSearchCriteriaUseCase,
    private val resetSaveBookingTempSearchCriteriaUseCase: ClearBookingTempSearchCriteriaUseCase,
    private val saveBookingTempSearchCriteriaUseCase: SaveBookingTempSearchCriteriaUseCase,
    private val fetchIncludedActivitiesUseCase: FetchActivitiesByRepositoryUseCase,
    private val fetchPlusActivitiesUseCase: FetchFridayActivitiesUseCase,
    private val fetchExtraNightActivitiesUseCase: FetchActivitiesPagingUseCase,
    private val hasFavoriteActivityUseCase: HasAnyBookingFavoriteActivitiesUseCase,
    private val getBookingFavoriteActivitiesUseCase: GetBookingFavoriteActivitiesUseCase,
    private val getBookingFavoriteActivitiesFlowUseCase: GetBookingFavoriteActivitiesFlowUseCase,
    private val getRefineSearchBannerUseCase: GetRefineSearchBannerUseCase,
    private val setDismissibleBannerDismissedUseCase: SetDismissibleBannerDismissedUseCase,
    private val canDisplayDismissibleBannerUseCase: IsBannerDismissedUseCase,
    private val setSelectActivityIdUseCase: SaveActivityUseCase,
    private val sendClickResultUseCase: SendClickResultUseCase,
    private val toggleBookingFavoriteActivityUseCase: ToggleBookingFavoriteActivityUseCase,
    private val featureToggleUseCase: FeatureToggleChecker,
    private val analyticsHelper: TrackingController,
    private val languageManager: LanguageManager,
    private val resetBookingSelectedFiltersUseCase: RefreshBookingFiltersUseCase,
) : StateViewModel<ActivityListStayState, ActivityListStateType>(ActivityListStayState()) {

    // Latest search inputs. It stays null until searchCriteriaObserver gets its first emission, so
    // loading and load-more do nothing before then.
    private val uiState = MutableStateFlow<ActivityListSearchInputs?>(null)

    // One pagination object per list. launchLoadActivities replaces each one with a new object on
    // every search, and the load-more calls compare references against these fields to spot a
    // search that started while their page was loading.
    private lateinit var includePagination: ActivityListPaginationData
    private lateinit var plusPagination: ActivityListPaginationData
    private lateinit var extraNightPagination: ActivityListPaginationData
    // Product id of the selected voucher, sent with tracking events. It stays null if the voucher
    // has no product.
    private var searchId: String? = null

    // Used here only to count the active filters for the header badge.
    private val eventTracker = FilterSections()
    // Becomes true only after a voucher with a product is loaded, and is passed to every fetch
    // call.
    private var isVoucherLoaded = false
    // True when the product's universe code equals the MULTITHEMATIC code. Only the extra-night
    // fetches use it.
    private var isMultithematic = false

    // Read once when the view model is created, so all date and list formatting uses that locale
    // for the view model's whole life.
    private val locale: Locale = languageManager.getLocale()

    // Startup order: load the voucher, track the view, refresh the filters, then start the
    // observers. Each observer is a child launch of this coroutine, so each call returns at once
    // and they all run side by side.
    init {
        viewModelScope.launch {
            val voucher = getSelectedVoucherUseCase()
            // These two events are sent even when the voucher has no product, and then carry a
            // null id.
            analyticsHelper.track(VoucherViewedAction(voucher.product?.id))
            analyticsHelper.track(ShowMoreTap(voucher.product?.id))

            // With no product, no observer starts, so the screen keeps its initial empty state and
            // uiState stays null.
            val product = voucher.product ?: return@launch
            searchId = product.id
            isVoucherLoaded = true
            isMultithematic =
                product.universe?.code.orEmpty() == UniverseCode.MULTITHEMATIC.code

            // Runs before any observer starts, so the first criteria emission already reflects the
            // refreshed filters.
            resetBookingSelectedFiltersUseCase.refresh()

            searchDataObserver(
                voucher.code,
                product.id,
                product.personCount.orEmpty(),
                product.minimumBookingDuration
            )
            searchCriteriaObserver()

            // The favourites flag and both favourite observers depend on one feature toggle. With
            // the toggle off, every heart keeps the icon set when the list is built.
            if (isFavouriteEnabled()) {
                mutableState.update { it.copy(isFavouritesEnabled = true) }
                favoriteObserver()
                hasFavoriteObserver()
            }

            relevantSearchCriteriaObserver(voucher.code, product.id)
        }
    }

    // Reloads all three first pages whenever uiState changes. Because of collectLatest, a newer
    // input cancels the fetches still running for the older one.
    private fun CoroutineScope.searchDataObserver(
        voucherCode: String,
        productId: String,
        personCount: String,
        minimumDuration: Int?
    ) = launch {
        uiState.filterNotNull().collectLatest { inputs ->
            mutableState.update { it.copy(isActivitiesLoading = true) }
            // The three first-page fetches run at the same time, and nothing is built until all
            // three have finished. The included fetch takes the search criteria before
            // personCount, while the other two take them the other way round.
            val included = async {
                fetchIncludedActivitiesUseCase.fetchActivities(
                    1,
                    ITEMS_PER_PAGE,
                    productId,
                    voucherCode,
                    inputs.searchCriteria,
                    personCount,
                    isVoucherLoaded
                )
            }
            val plus = async {
                fetchPlusActivitiesUseCase.fetchActivities(
                    1,
                    ITEMS_PER_PAGE,
                    productId,
                    voucherCode,
                    personCount,
                    inputs.searchCriteria,
                    isVoucherLoaded
                )
            }
            // The extra-night fetch also receives the minimum stay (0 when it is null) and the
            // multithematic flag.
            val melveTo = async {
                fetchExtraNightActivitiesUseCase.fetchActivities(
                    1,
                    ITEMS_PER_PAGE,
                    productId,
                    voucherCode,
                    personCount,
                    inputs.searchCriteria,
                    minimumDuration.orZero,
                    isMultithematic,
                    isVoucherLoaded
                )
            }
            // launchLoadActivities starts its own coroutine in viewModelScope. So once all three
            // results are in, building the lists is not cancelled by a newer input.
            launchLoadActivities(
                voucherCode,
                included.await(),
                plus.await(),
                melveTo.await(),
                inputs.searchCriteria,
                minimumDuration.orZero,
                ITEMS_PER_PAGE
            )
        }
    }

    private fun CoroutineScope.searchCriteriaObserver() = launch {
        // Each saved criteria value replaces uiState, which starts a reload through
        // searchDataObserver. The same value also refreshes the header fields.
        getSearchCriteriaUseCase().collectLatest { criteria ->
            uiState.value = ActivityListSearchInputs(searchCriteria = criteria)
            // The saved criteria drive the header: location, dates and the active filter count.
            mutableState.update {
                it.copy(
                    location = criteria.locationName,
                    date = criteria.formatDateRange(locale),
                    filtersSelectedCount = eventTracker.countActiveFilters(criteria.filters, criteria.tripAdvisor),
                )
            }
        }
    }

    // Started last in init and keyed by the voucher code and product id. It writes only the
    // refine* fields, never the saved search.
    private fun CoroutineScope.relevantSearchCriteriaObserver(
        voucherCode: String,
        productId: String
    ) = launch {
        getRelevantSearchCriteriaUseCase(
            voucherCode,
            productId
        ).collectLatest { relevantCriteria ->
            // The relevant criteria (the refine-search edits over the saved ones) fill the
            // refine-search sheet.
            mutableState.update {
                it.copy(
                    refineLocation = relevantCriteria.locationName,
                    refineDate = relevantCriteria.formatDateRange(locale),
                )
            }
        }
    }

    // A failed lookup counts as having no favourites, so every heart is drawn empty rather than
    // the list failing.
    private suspend fun getFavorites(): List<String> = when (val current = getBookingFavoriteActivitiesUseCase()) {
        is ResultState.Error -> emptyList()
        is ResultState.Success -> current.data
    }

    // If the first call fails, hasFavourites keeps its default. Otherwise each flow value
    // overwrites it.
    private fun CoroutineScope.hasFavoriteObserver() = launch {
        when (val current = hasFavoriteActivityUseCase()) {
            is ResultState.Error -> Unit
            is ResultState.Success -> {
                current.data.collectLatest { hasFavorite: Boolean ->
                    mutableState.update { it.copy(hasFavourites = hasFavorite) }
                }
            }
        }
    }

    // Each new list of favourite ids re-marks all three lists already in state, without fetching
    // anything. On the Error result no collection starts.
    private fun CoroutineScope.favoriteObserver() = launch {
        when (val current = getBookingFavoriteActivitiesFlowUseCase()) {
            is ResultState.Error -> Unit
            is ResultState.Success -> {
                current.data.collectLatest { favoriteIds: List<String> ->
                    mutableState.update { currentState: ActivityListStayState ->
                        currentState.copy(
                            includedActivities = markFavoriteIncluded(favoriteIds).toImmutableList(),
                            plusActivities = markFavoritePlus(favoriteIds).toImmutableList(),
                            extraNightActivities = markFavoriteMelveTo(favoriteIds).toImmutableList()
                        )
                    }
                }
            }
        }
    }

    // With no finalList, it re-marks the included list in state; with one, it marks that list
    // instead. Only DefaultActivity rows change, and every other row passes through as it is.
    private fun markFavoriteIncluded(
        favorites: List<String>,
        finalList: List<ActivityListItem.MelveToItem>? = null
    ): List<ActivityListItem.MelveToItem> {
        val updatedList = (finalList ?: mutableState.value.includedActivities)
        return updatedList.map { item ->
            if (item is ActivityListItem.DefaultActivity) {
                // Either the id or the sku may match. For example, favourites ["A1"] mark an
                // activity whose id is "A1", and also one whose sku is "A1".
                val isFavorite = favorites.any { favoriteId ->
                    favoriteId == item.activity.id || favoriteId == item.activity.sku
                }
                // Chooses between the filled and empty heart from isFavorite. The icon is set on
                // every matching row, so a removed favourite goes back to empty.
                val updatedActivity = item.activity.copy(
                    favoriteIconId = isFavorite.takeIfTrue(DrawableIds.ic_favourite_heart_filled)
                        .orDefault(DrawableIds.ic_favourite_heart_empty)
                )
                item.copy(activity = updatedActivity)
            } else item
        }
    }

    // Same marking as markFavoriteIncluded, but applied to MelveToActivity rows and defaulting to
    // the extra-night list in state.
    private fun markFavoriteMelveTo(
        favorites: List<String>,
        finalList: List<ActivityListItem.MelveToItem>? = null
    ): List<ActivityListItem.MelveToItem> {
        val updatedList = (finalList ?: mutableState.value.extraNightActivities)
        return updatedList.map { item ->
            if (item is ActivityListItem.MelveToItem.MelveToActivity) {
                val isFavorite = favorites.any { favoriteId ->
                    favoriteId == item.activity.id || favoriteId == item.activity.sku
                }
                val updatedActivity = item.activity.copy(
                    favoriteIconId = isFavorite.takeIfTrue(DrawableIds.ic_favourite_heart_filled)
                        .orDefault(DrawableIds.ic_favourite_heart_empty)
                )
                item.copy(activity = updatedActivity)
            } else item
        }
    }

    // Same marking as markFavoriteIncluded, but applied to PlusActivity rows and defaulting to the
    // plus list in state.
    private fun markFavoritePlus(
        favorites: List<String>,
        finalList: List<ActivityListItem.MelveToItem>? = null
    ): List<ActivityListItem.MelveToItem> {
        val updatedList = (finalList ?: mutableState.value.plusActivities)
        return updatedList.map { item ->
            if (item is ActivityListItem.MelveToItem.PlusActivity) {
                val isFavorite = favorites.any { favoriteId ->
                    favoriteId == item.activity.id || favoriteId == item.activity.sku
                }
                val updatedActivity = item.activity.copy(
                    favoriteIconId = isFavorite.takeIfTrue(DrawableIds.ic_favourite_heart_filled)
                        .orDefault(DrawableIds.ic_favourite_heart_empty)
                )
                item.copy(activity = updatedActivity)
            } else item
        }
    }

    // The selected activity is saved before the click is reported, so the details screen can read
    // it once OpenActivityDetails arrives.
    fun onActivityClicked(activity: ListActivity) {
        setSelectActivityIdUseCase(activity.toDetailedActivity())

        viewModelScope.launch {
            // isDialogLoading stays true until the click report returns. Both outcomes clear it.
            mutableState.update { it.copy(isDialogLoading = true) }
            // A failed click report sets isSessionExpired instead of navigating. Only a successful
            // report opens the details.
            async { sendClickResultUseCase(ActivityType.List.type) }.await().let {
                when (it) {
                    is ResultState.Error -> mutableState.update { state ->
                        state.copy(isDialogLoading = false, isSessionExpired = true)
                    }
                    is ResultState.Success -> {
                        mutableState.update { state -> state.copy(isDialogLoading = false) }
                        mutableEvents.emit(ActivityListStateType.OpenActivityDetails)
                    }
                }
            }
        }
    }

    // Only toggles the stored favourite. The hearts on screen update when favoriteObserver gets
    // the new ids.
    fun onActivityFavoriteClicked(activityId: String) {
        viewModelScope.launch {
            toggleBookingFavoriteActivityUseCase(activityId)
        }
    }

    fun onBackButtonClicked() {
        viewModelScope.launch { mutableEvents.emit(ActivityListStateType.NavigateBack) }
    }

    // Compares against the single tip and divider items: the tip opens the MelveTo tab and the
    // divider opens Plus. Any other item is ignored.
    fun onItemClicked(item: ActivityListItem) {
        when {
            item == ActivityListItem.MelveToItem.MelveToTipItem -> selectTab(ActivityListStayTab.MelveTo)
            item == ActivityListItem.MelveToItem.MelveToDividerItem -> selectTab(ActivityListStayTab.Plus)
        }
    }

    // Uses the same item-to-banner mapping as onItemClicked. The voucher code is fetched fresh, so
    // a missing selection fails here rather than using a cached value.
    fun onBannerDismissClicked(item: ActivityListItem) {
        viewModelScope.launch {
            val voucherCode = getSelectedVoucherUseCase().code
            when {
                item == ActivityListItem.MelveToItem.MelveToTipItem -> dismissExtraNightBanner(
                    voucherCode
                )

                item == ActivityListItem.MelveToItem.MelveToDividerItem -> dismissPlusBanner(
                    voucherCode
                )
            }
        }
    }

    fun onMelveToClicked() {
        // The false flag is sent as given, together with the product id.
        analyticsHelper.track(ExtraNightPopupBottomSheetClosed(searchId, false))

        mutableState.update {
            it.copy(showExtraNightBanner = false, selectedTab = ActivityListStayTab.MelveTo)
        }

        // Stores the bottom sheet's dismissal in its own coroutine. The state change above does
        // not wait for it.
        setDismissibleExtraNightBottomSheet()
    }

    // Hides the banner and stores its dismissal like onMelveToClicked, but leaves the tab
    // unchanged and tracks nothing.
    fun onRetryClicked() {
        mutableState.update { it.copy(showExtraNightBanner = false) }
        setDismissibleExtraNightBottomSheet()
    }

    fun onFavoritesClicked() {
        viewModelScope.launch { mutableEvents.emit(ActivityListStateType.OpenFavorites) }
    }

    fun onFilterButtonClicked() {
        viewModelScope.launch { mutableEvents.emit(ActivityListStateType.OpenFilters) }
    }

    fun onMapButtonClicked() {
        analyticsHelper.track(VoucherMapTapAction(searchId))

        viewModelScope.launch { mutableEvents.emit(ActivityListStateType.OpenMap) }
    }

    fun onOptionButtonClicked() {
        analyticsHelper.track(AboutThisVoucherClicked(searchId))
        viewModelScope.launch { mutableEvents.emit(ActivityListStateType.OpenTaltaRa) }
    }

    // The banner is removed from all three lists, taken from one snapshot of the state and written
    // back in one update.
    fun onRefineSearchBannerDismissClicked(bannerId: Long, durationMinutes: Long) {
        viewModelScope.launch {
            // dismissRefineSearchBanner starts its own coroutine and returns at once, so the lists
            // can change before the dismissal is stored.
            dismissRefineSearchBanner(bannerId, durationMinutes)
            val value = mutableState.value

            val included = ResultListBuilder.removeRefineSearchBanner(value.includedActivities)
            val plus = ResultListBuilder.removeRefineSearchBanner(value.plusActivities)
            val extraNight = ResultListBuilder.removeRefineSearchBanner(value.extraNightActivities)

            mutableState.update {
                it.copy(
                    includedActivities = included.toImmutableList(),
                    plusActivities = plus.toImmutableList(),
                    extraNightActivities = extraNight.toImmutableList()
                )
            }
        }
    }

    fun onResetFiltersClicked() = resetFilters()

    // Despite its name, it changes no filter. It only tracks the tap and opens the refine-search
    // sheet.
    fun resetFilters() {
        analyticsHelper.track(RefineSearchClick())
        mutableState.update { it.copy(showRefineSearch = true) }
    }

    fun onRefineSearchDateClicked() {
        viewModelScope.launch { mutableEvents.emit(ActivityListStateType.OpenRefineSearchDate) }
    }

    // Clears the temporary criteria before closing the sheet, so edits that were not applied are
    // dropped.
    fun onRefineSearchDismissClicked() {
        viewModelScope.launch {
            resetSaveBookingTempSearchCriteriaUseCase()
            mutableState.update { it.copy(showRefineSearch = false) }
        }
    }

    fun onRefineSearchLocationClicked() {
        viewModelScope.launch { mutableEvents.emit(ActivityListStateType.OpenRefineSearchLocation) }
    }

    // Saves the temporary criteria, then closes the sheet.
    fun onRefineSearchShowResultClicked() {
        viewModelScope.launch {
            saveBookingTempSearchCriteriaUseCase()
            mutableState.update { it.copy(showRefineSearch = false) }
        }
    }

    // The All tab loads more through onTabSelected, not through this button.
    fun onLoadMoreClicked() {
        when (mutableState.value.selectedTab) {
            ActivityListStayTab.All -> {}
            ActivityListStayTab.MelveTo -> fetchMoreMelveToActivities()
            ActivityListStayTab.Plus -> fetchMorePlusActivities()
        }
    }

    fun onSessionExpiredClicked() {
        viewModelScope.launch { mutableEvents.emit(ActivityListStateType.OpenSessionExpired) }
    }

    // Selecting All does not change selectedTab; it only loads the next page of included
    // activities. The other two tabs are selected and tracked through selectTab.
    fun onTabSelected(tab: ActivityListStayTab) {
        when (tab) {
            ActivityListStayTab.All -> fetchMoreIncludedActivities()
            ActivityListStayTab.MelveTo, ActivityListStayTab.Plus -> selectTab(tab)
        }
    }

    // Tracking depends on the tab (All sends ShowMoreTap, Plus sends ShowMorePlusTap, MelveTo
    // sends nothing), and then the tab is set.
    fun selectTab(tab: ActivityListStayTab) {
        when (tab) {
            ActivityListStayTab.All -> {
                analyticsHelper.track(ShowMoreTap(searchId))
            }

            ActivityListStayTab.Plus -> {
                analyticsHelper.track(ShowMorePlusTap(searchId))
            }

            ActivityListStayTab.MelveTo -> Unit
        }
        mutableState.update { it.copy(selectedTab = tab) }
    }

    // Builds every list and tab from the three first-page results and writes them in one state
    // update, which also ends the loading spinner.
    private fun launchLoadActivities(
        voucherCode: String,
        includedResult: ResultState<PagedResult<ListActivity>>,
        plusResult: ResultState<PagedResult<ListActivity>>,
        extraNightResult: ResultState<PagedResult<ListActivity>>,
        searchCriteria: BookingSearchCriteria,
        minimumDuration: Int,
        pageSize: Int
    ) {
        viewModelScope.launch {
            // Favourites, tabs and the refine-search banner are read once here and used for all
            // three lists.
            val favoriteIds = getFavorites()
            // The tabs are built before the main list because the extra-night banner check needs
            // to know whether the MelveTo tab is present.
            val tabs = buildAvailableTabs(minimumDuration, searchCriteria.dateRange)
            val refineSearchBanner = getRefineSearchBannerUseCase(voucherCode)

            // New pagination objects are assigned here, so any load-more still running for the
            // previous search fails its identity check and drops its page.
            includePagination = firstPagePagination(includedResult)
            plusPagination = firstPagePagination(plusResult)
            extraNightPagination = firstPagePagination(extraNightResult)

            // A failed list is built as an empty page, so the other lists are still shown.
            val includedPage = pageOrEmpty(includedResult)
            val plusPage = pageOrEmpty(plusResult)
            val extraNightPage = pageOrEmpty(extraNightResult)

            // The main list mixes all three pages, with banners depending on toggles, dates and
            // stored dismissals. Then the favourite hearts are set on its DefaultActivity rows.
            val included: List<ActivityListItem.MelveToItem> = markFavoriteIncluded(
                favoriteIds,
                ResultListBuilder.buildMainResults(
                    includedActivities = includedPage,
                    plusActivities = plusPage,
                    extraNightActivities = extraNightPage,
                    featureToggleUseCase = featureToggleUseCase,
                    dateRange = searchCriteria.dateRange,
                    minimumDuration = minimumDuration,
                    page = 1,
                    locale = locale,
                    canDisplayExtraNightBanner = checkExtraNightBannerCanBeShown(voucherCode, tabs),
                    canDisplayPlusBanner = checkPlusBanner(voucherCode),
                    refineSearchBanner = refineSearchBanner,
                )
            )
            // The plus tab list is built from the plus page alone. The extra-night list below is
            // built the same way from its own page.
            val plus: List<ActivityListItem.MelveToItem> = markFavoritePlus(
                favoriteIds,
                ResultListBuilder.buildPlusOnlyList(plusPage, refineSearchBanner, locale)
            )
            val melveTo: List<ActivityListItem.MelveToItem> = markFavoriteMelveTo(
                favoriteIds,
                ResultListBuilder.buildDefaultList(extraNightPage, refineSearchBanner, locale)
            )

            // Keeps the current tab when the new tab set still has it, and otherwise falls back to
            // All.
            mutableState.update {
                it.copy(
                    isActivitiesLoading = false,
                    tabs = tabs,
                    selectedTab = resolveSelectedTab(tabs),
                    includedActivities = included.toImmutableList(),
                    plusActivities = plus.toImmutableList(),
                    extraNightActivities = melveTo.toImmutableList()
                )
            }
        }
    }

    // Loads the next plus page and inserts it at the divider row. The extra-night and included
    // loaders follow the same steps.
    private fun fetchMorePlusActivities() {
        viewModelScope.launch {
            val voucher = getSelectedVoucherUseCase()
            val product = voucher.product ?: return@launch

            // The page number moves forward only after the current page has loaded. For example,
            // with page 2 and lastSuccessfulPage 1 after a failure, the page stays at 2 and the
            // tap retries it; with page 1 and lastSuccessfulPage 1, the page becomes 2.
            if (plusPagination.page == plusPagination.lastSuccessfulPage) {
                plusPagination =
                    plusPagination.copy(page = plusPagination.page + 1)
            }

            val value = uiState.value ?: return@launch
            // The page may already have moved forward when this returns. Then lastSuccessfulPage
            // no longer equals page, and later taps do not move it again.
            if (!plusPagination.hasMoreItems(ITEMS_PER_PAGE)) return@launch

            // The rows before the divider is added, put back if the request fails.
            val previousList = mutableState.value.plusActivities
            // Adds the divider row where the new page will go, so the list shows it while the page
            // loads.
            val list = ResultListBuilder.appendDividerIfMissing(mutableState.value.plusActivities)
            mutableState.update { it.copy(plusActivities = list.toImmutableList()) }

            plusPagination = plusPagination.copy(hasRequestInProgress = true)
            // Keeps the exact object so the check after the fetch can tell whether a new search
            // replaced plusPagination.
            val requestPagination = plusPagination

            val response = fetchPlusActivitiesUseCase.fetchActivities(
                plusPagination.page,
                ITEMS_PER_PAGE,
                product.id,
                voucher.code,
                product.personCount.orEmpty(),
                value.searchCriteria,
                isVoucherLoaded
            )

            // Favourites are read after the fetch, so rows restored on Error or added on Success
            // use the current favourite ids.
            val favoriteIds = getFavorites()
            // A new search replaced the pagination while this page loaded: the page belongs to the
            // old search, so it is dropped.
            if (plusPagination !== requestPagination) return@launch
            when (response) {
                is ResultState.Error -> {
                    // Only an expired search id changes the state (session expired). Other errors
                    // just restore the list.
                    handleApiError(response.reason)
                    mutableState.update {
                        it.copy(
                            plusActivities = markFavoritePlus(favoriteIds, previousList).toImmutableList()
                        )
                    }
                    plusPagination = plusPagination.copy(hasRequestInProgress = false)
                }
                is ResultState.Success -> {
                    // Merges the new page into the current plus list, read now rather than from
                    // before the fetch, at the divider row.
                    val list = ResultListBuilder.refreshPlusActivitiesAtDivider(
                        mutableState.value.plusActivities,
                        response.data,
                        locale
                    )
                    mutableState.update {
                        it.copy(
                            plusActivities = markFavoritePlus(favoriteIds, list).toImmutableList()
                        )
                    }
                    // Setting nextPage to the page just loaded marks it complete, which lets the
                    // next tap advance currentPage. On Error the request flag is cleared and the
                    // list returns to its rows from before the loading item was added.
                    plusPagination = plusPagination.copy(
                        lastSuccessfulPage = plusPagination.page,
                        hasRequestInProgress = false
                    )
                }
            }
        }
    }

    // Loads the next extra-night page with the same page-advance, identity-check and
    // restore-on-error steps as fetchMorePlusActivities.
    private fun fetchMoreMelveToActivities() {
        viewModelScope.launch {
            val voucher = getSelectedVoucherUseCase()
            val product = voucher.product ?: return@launch

            if (extraNightPagination.page == extraNightPagination.lastSuccessfulPage) {
                extraNightPagination =
                    extraNightPagination.copy(page = extraNightPagination.page + 1)
            }

            val value = uiState.value ?: return@launch
            if (!extraNightPagination.hasMoreItems(ITEMS_PER_PAGE)) return@launch

            val previousList = mutableState.value.extraNightActivities
            val list = ResultListBuilder.appendDividerIfMissing(mutableState.value.extraNightActivities)
            mutableState.update { it.copy(extraNightActivities = list.toImmutableList()) }

            extraNightPagination = extraNightPagination.copy(hasRequestInProgress = true)
            val requestPagination = extraNightPagination

            val response = fetchExtraNightActivitiesUseCase.fetchActivities(
                extraNightPagination.page,
                ITEMS_PER_PAGE,
                product.id,
                voucher.code,
                product.personCount.orEmpty(),
                value.searchCriteria,
                product.minimumBookingDuration.orZero,
                isMultithematic,
                isVoucherLoaded
            )

            val favoriteIds = getFavorites()
            // Drops the response if a new search replaced the pagination while this page was
            // loading.
            if (extraNightPagination !== requestPagination) return@launch
            when (response) {
                is ResultState.Error -> {
                    handleApiError(response.reason)
                    mutableState.update {
                        it.copy(
                            extraNightActivities = markFavoriteMelveTo(favoriteIds, previousList).toImmutableList()
                        )
                    }
                    extraNightPagination = extraNightPagination.copy(hasRequestInProgress = false)
                }
                is ResultState.Success -> {
                    // Merges the new page into the current extra-night list at the divider row.
                    val list = ResultListBuilder.refreshActivitiesAtDivider(
                        mutableState.value.extraNightActivities,
                        response.data,
                        locale
                    )
                    mutableState.update {
                        it.copy(
                            extraNightActivities = markFavoriteMelveTo(favoriteIds, list).toImmutableList()
                        )
                    }
                    extraNightPagination = extraNightPagination.copy(
                        lastSuccessfulPage = extraNightPagination.page,
                        hasRequestInProgress = false
                    )
                }
            }
        }
    }

    // Loads the next included page. Instead of a divider, it swaps the show-more row for a
    // placeholder while loading.
    private fun fetchMoreIncludedActivities() {
        viewModelScope.launch {
            val voucher = getSelectedVoucherUseCase()
            val product = voucher.product ?: return@launch

            // Here too the page moves forward only when the previous one has loaded, so a failed
            // page is retried under the same number.
            if (includePagination.page == includePagination.lastSuccessfulPage) {
                includePagination =
                    includePagination.copy(page = includePagination.page + 1)
            }

            val value = uiState.value ?: return@launch
            if (!includePagination.hasMoreItems(ITEMS_PER_PAGE)) return@launch

            val previousList = mutableState.value.includedActivities
            val list = ResultListBuilder.replaceShowMoreWithPlaceholder(mutableState.value.includedActivities)
            mutableState.update { it.copy(includedActivities = list.toImmutableList()) }

            includePagination = includePagination.copy(hasRequestInProgress = true)
            val requestPagination = includePagination

            val response = fetchIncludedActivitiesUseCase.fetchActivities(
                includePagination.page,
                ITEMS_PER_PAGE,
                product.id,
                voucher.code,
                value.searchCriteria,
                product.personCount,
                isVoucherLoaded
            )

            val favoriteIds = getFavorites()
            // Drops the response if a new search replaced the pagination while this page was
            // loading.
            if (includePagination !== requestPagination) return@launch
            when (response) {
                is ResultState.Error -> {
                    handleApiError(response.reason)
                    mutableState.update {
                        it.copy(
                            includedActivities = markFavoriteIncluded(favoriteIds, previousList).toImmutableList()
                        )
                    }
                    includePagination = includePagination.copy(hasRequestInProgress = false)
                }
                is ResultState.Success -> {
                    // Unlike the other two loaders, it passes the page number so the builder can
                    // place the new rows.
                    val list =
                        ResultListBuilder.refreshPagedActivities(
                            mutableState.value.includedActivities,
                            response.data,
                            includePagination.page,
                            locale
                        )
                    mutableState.update {
                        it.copy(
                            includedActivities = markFavoriteIncluded(favoriteIds, list).toImmutableList()
                        )
                    }
                    // lastSuccessfulPage goes up by one from its old value instead of being set to
                    // page. For example, it goes from 1 to 2 after page 2 loads.
                    includePagination = includePagination.copy(
                        lastSuccessfulPage = includePagination.lastSuccessfulPage + 1,
                        hasRequestInProgress = false
                    )
                }
            }
        }
    }

    // Only an error caused by FridaySearchIdExpiredException changes the state. It clears both
    // loading flags and sets isSessionExpired, and any other error leaves the state as it is.
    private fun handleApiError(error: BaseError) {
        if (error.cause is FridaySearchIdExpiredException) {
            viewModelScope.launch {
                mutableState.update {
                    it.copy(isActivitiesLoading = false, isDialogLoading = false, isSessionExpired = true)
                }
            }
        }
    }

    // All is always first. Plus needs its toggle. MelveTo needs two toggles plus a minimum stay
    // above zero that the date range does not exceed.
    private fun buildAvailableTabs(minimumDuration: Int?, dateRange: DateRange?): ImmutableList<ActivityListStayTab> {
        val list = mutableListOf<ActivityListStayTab>(ActivityListStayTab.All)
        if (featureToggleUseCase.isEnabled(FeatureToggle.NORVINO_PLUS_FEATURE)) {
            list += ActivityListStayTab.Plus
        }
        val duration = minimumDuration.orZero
        // With a minimum stay of 3, a range of 2 days gives 2 <= 3, so the tab is shown, while a
        // range of 4 days hides it. A null minimum stay counts as 0 and always hides it.
        val showMelveTo = (dateRange?.dayCount.orZero <= duration) && duration > 0

        if (featureToggleUseCase.isEnabled(FeatureToggle.EXTRA_NIGHTS_FEATURE) && featureToggleUseCase.isEnabled(
                FeatureToggle.EXTRA_NIGHTS_TAB_FEATURE) && showMelveTo
        ) {
            list += ActivityListStayTab.MelveTo
        }
        return list.toImmutableList()
    }

    private fun resolveSelectedTab(tabs: ImmutableList<ActivityListStayTab>): ActivityListStayTab {
        val tab = mutableState.value.selectedTab

        // For example, if MelveTo was selected and the new tabs are [All, Plus], All is selected.
        return if (!tabs.contains(tab)) ActivityListStayTab.All else tab
    }

    // Stores the dismissal under the banner id followed by the voucher code. For banner id 12 and
    // voucher "V1", the key is "12V1".
    private suspend fun dismissRefineSearchBanner(bannerId: Long, durationMinutes: Long) {
        viewModelScope.launch {
            val voucher = getSelectedVoucherUseCase()
            val key = concatBannerKey(bannerId.toString(), voucher.code)
            setDismissibleBannerDismissedUseCase(key, durationMinutes)
        }
    }

    // Pagination of a freshly loaded first page: its total comes from the result, and a failed
    // first page leaves nothing more to load.
    private fun firstPagePagination(result: ResultState<PagedResult<ListActivity>>): ActivityListPaginationData =
        when (result) {
            is ResultState.Error -> ActivityListPaginationData(page = 1)
            is ResultState.Success -> ActivityListPaginationData(totalItems = result.data.totalItems, page = 1, lastSuccessfulPage = 1)
        }

    // Turns a failed result into an empty page with a total of zero, after reporting its error
    // through handleApiError.
    private fun pageOrEmpty(result: ResultState<PagedResult<ListActivity>>): PagedResult<ListActivity> =
        when (result) {
            is ResultState.Error -> {
                handleApiError(result.reason)
                PagedResult(0, emptyList())
            }
            is ResultState.Success -> result.data
        }

    companion object {
        /**
         * Used as the size of every request, both first pages and load-more, and for each
         * hasMoreItems check.
         */
        private const val ITEMS_PER_PAGE = 6
    }

    private fun isFavouriteEnabled(): Boolean {
        return featureToggleUseCase.isEnabled(FeatureToggle.FAVOURITE_FEATURE)
    }

    // Looks up the key of the voucher code followed by "PlusBanner" and returns the stored result
    // as it is. launchLoadActivities passes it as canDisplayPlusBanner.
    private suspend fun checkPlusBanner(voucherId: String): Boolean {
        val key = concatBannerKey(voucherId, "PlusBanner")

        return canDisplayDismissibleBannerUseCase.isDismissed(key)
    }

    // Uses the key of the voucher code followed by "ExtraNightBanner", the same key that
    // dismissExtraNightBanner stores.
    private suspend fun checkExtraNightBannerCanBeShown(voucherId: String, tabs: List<ActivityListStayTab>): Boolean {
        val key = concatBannerKey(voucherId, "ExtraNightBanner")

        // The Extra Nights banner needs both the stored flag and the Extra Nights tab being
        // present in the freshly built tab set.
        val hasMelveToTab = tabs.contains(ActivityListStayTab.MelveTo)
        val canDisplay = canDisplayDismissibleBannerUseCase.isDismissed(key)
        return canDisplay && hasMelveToTab
    }

    // The plus banner sits in the included list, so only that list is changed.
    private suspend fun dismissPlusBanner(voucherId: String) {
        dismissBanner(concatBannerKey(voucherId, "PlusBanner")) {
            ResultListBuilder.removeNorvinoPlusBanner(mutableState.value.includedActivities)
        }
    }

    // The extra-night banner also sits in the included list, so only that list is changed.
    private suspend fun dismissExtraNightBanner(voucherId: String) {
        dismissBanner(concatBannerKey(voucherId, "ExtraNightBanner")) {
            ResultListBuilder.removeMelveToBanner(mutableState.value.includedActivities)
        }
    }

    // Stores the dismissal first, then runs removeBanner. The lambda reads the state at that
    // moment, so any changes made while storing are kept.
    private suspend fun dismissBanner(
        bannerId: String,
        removeBanner: () -> List<ActivityListItem.MelveToItem>
    ) {
        // one day, in minutes
        setDismissibleBannerDismissedUseCase(bannerId, 1_440L)

        val list = removeBanner()
        mutableState.update { it.copy(includedActivities = list.toImmutableList()) }
    }

    // Joins the two parts with no separator. For example, "V1" and "PlusBanner" give
    // "V1PlusBanner".
    private fun concatBannerKey(prefix: String, suffix: String): String {
        return prefix + suffix
    }

    // Runs in its own coroutine, keyed by the voucher code followed by
    // "ExtraNightBottomSheetBanner". Callers update the state without waiting for it.
    private fun setDismissibleExtraNightBottomSheet() {
        viewModelScope.launch {
            val voucher = getSelectedVoucherUseCase()
            val key = concatBannerKey(voucher.code, "ExtraNightBottomSheetBanner")
            // one year, in minutes
            setDismissibleBannerDismissedUseCase(key, 525_600L)
        }
    }
}
