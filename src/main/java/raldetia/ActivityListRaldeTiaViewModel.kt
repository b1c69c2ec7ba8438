/*
 * Backs an activity list screen for the selected voucher. Init reads the voucher and retail mode,
 * writes screen flags into mutableState and starts coroutine observers: saved search criteria set
 * the header values and uiState, and each new uiState fetches page 1 together with a refine-search
 * banner, replacing the list. onLoadMore appends later pages through raldeTiaPagination, and a
 * page whose pagination object was replaced while it loaded is dropped. Favourite ids are merged
 * into DefaultActivity rows as a filled or empty heart, both after each fetch and on each
 * favourites emission. User actions either change the shared mutableState, mostly with
 * compare-and-set retry loops, or emit a variant on mutableEvents.
 */
package raldetia

import app.activitylist.ActivityListItem
import app.activitylist.ActivityListItem.DefaultActivity as DefaultActivityItem
import app.activitylist.ActivityListPaginationData
import app.activitylist.ActivityListSearchInputs
import activity.model.Activity2 as ActivityModel
import androidx.lifecycle.viewModelScope
import app.banners.GetRefineSearchBannerUseCase
import app.banners.SetDismissibleBannerDismissedUseCase
import booking.filters2.RefreshBookingFiltersUseCase
import booking.list.FetchActivitiesByRepositoryUseCase
import booking.list.SaveActivityUseCase
import booking.list.SendClickResultUseCase
import app.cms.config.DismissibleBanner
import com.norvino.beneficiary.domain.exceptions.FridaySearchIdExpiredException
import api.errors.BaseError
import booking.favorites3.GetBookingFavoriteActivitiesFlowUseCase
import booking.favorites3.GetBookingFavoriteActivitiesUseCase
import booking.favorites3.HasAnyBookingFavoriteActivitiesUseCase
import booking.favorites3.ToggleBookingFavoriteActivityUseCase
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import app.booking.filters.FilterSections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.collections.immutable.toImmutableList
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import kotlinx.coroutines.launch
import landing.results.ResultsListBuilder
import locale2.LanguageManager
import app.activitylist2.ActivityListRaldeTiaState
import app.activitylist2.ActivityListRaldeTiaVariant
import app.place.Paginated as PagedResult
import app.resources2.DrawableIds
import retail.IsInRetailModeUseCase
import app.booking.search.ClearBookingTempSearchCriteriaUseCase
import app.booking.search.GetRelevantBookingSearchCriteriaUseCase
import app.booking.search.GetSearchCriteriaFlowUseCase
import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import state.StateViewModel
import app.util.ResultState
import app.util.orDefault
import app.util.takeIfTrue
import app.voucher3.VoucherProduct
import app.vouchers.GetSelectedVoucherUseCase
import java.util.Locale

/**
 * State starts as a default ActivityListRaldeTiaState; languageManager is not kept as a property
 * and is used only to read the locale below.
 */
class ActivityListRaldeTiaViewModel(
    languageManager: LanguageManager,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val getSearchCriteriaUseCase: GetSearchCriteriaFlowUseCase,
    private val getRelevantSearchCriteriaUseCase: GetRelevantBookingSearchCriteriaUseCase,
    private val resetSaveBookingTempSearchCriteriaUseCase: ClearBookingTempSearchCriteriaUseCase,
    private val saveBookingTempSearchCriteriaUseCase: SaveBookingTempSearchCriteriaUseCase,
    private val fetchIncludedActivitiesUseCase: FetchActivitiesByRepositoryUseCase,
    private val hasFavoriteActivityUseCase: HasAnyBookingFavoriteActivitiesUseCase,
    private val getBookingFavoriteActivitiesUseCase: GetBookingFavoriteActivitiesUseCase,
    private val getBookingFavoriteActivitiesFlowUseCase: GetBookingFavoriteActivitiesFlowUseCase,
    private val getRefineSearchBannerUseCase: GetRefineSearchBannerUseCase,
    private val setDismissibleBannerDismissedUseCase: SetDismissibleBannerDismissedUseCase,
    private val setSelectActivityIdUseCase: SaveActivityUseCase,
    private val sendClickResultUseCase: SendClickResultUseCase,
    private val toggleBookingFavoriteActivityUseCase: ToggleBookingFavoriteActivityUseCase,
    private val isInRetailModeUseCase: IsInRetailModeUseCase,
    private val featureToggleUseCase: FeatureToggleChecker,
    private val resetBookingSelectedFiltersUseCase: RefreshBookingFiltersUseCase,
) : StateViewModel<ActivityListRaldeTiaState, ActivityListRaldeTiaVariant>(initialState = ActivityListRaldeTiaState()) {

    // The locale is read once at construction, so every date range formatted here uses it even if
    // the language changes later.
    private val locale: Locale = languageManager.getLocale()
    // Used only to turn the saved filters and tripAdvisor selection into the header's active
    // filter count.
    private val filterSections = FilterSections()

    // Null until searchCriteriaObserver sees its first criteria; searchDataObserver skips null and
    // fetchMoreActivities returns while it is null. As a StateFlow it does not re-emit a value
    // equal to the current one, so only a changed ActivityListSearchInputs starts a new first-page
    // fetch.
    private val uiState = MutableStateFlow<ActivityListSearchInputs?>(value = null)

    // True for every product type other than NON_STAY; set once in init and copied into the state.
    private var isStay: Boolean = false
    // Becomes true only when the voucher has a product, and is passed as forceRefresh to every
    // fetch.
    private var loaded: Boolean = false

    /** Pagination state of the non-stay activity list. */
    private lateinit var raldeTiaPagination: ActivityListPaginationData

    // The observers are CoroutineScope extensions called inside this launch, so they run as
    // children of this coroutine and are cancelled with viewModelScope.
    init {
        viewModelScope.launch {
            val voucher = getSelectedVoucherUseCase()
            val isInRetailMode = isInRetailModeUseCase()

            // A voucher without a product starts no observers, leaves loaded false and never
            // initialises raldeTiaPagination.
            val product = voucher.product ?: return@launch
            isStay = product.type != VoucherProduct.Type.NON_STAY
            loaded = true
            // The screen reads these from the state: the complete refine sheet for stays, and the
            // favourite icons only outside retail mode with the favourite feature on.
            mutableState.update {
                it.copy(
                    isInRetailMode = isInRetailMode,
                    isProductStay = isStay,
                    isFavouritesEnabled = !isInRetailMode && isFavoriteFeatureEnabled(),
                )
            }

            // Runs before any observer is launched, so the first fetch uses the refreshed filters.
            resetBookingSelectedFiltersUseCase.refresh()

            // Started before searchCriteriaObserver, which is the only writer of uiState; the
            // first criteria therefore reach a collector that is already running.
            searchDataObserver(voucher.code, product.id, product.personCount)
            searchCriteriaObserver()

            // Same condition as isFavouritesEnabled above; without it neither favourite observer
            // starts and hearts change only when a fetch applies favourites.
            if (!isInRetailMode && isFavoriteFeatureEnabled()) {
                favoriteObserver()
                hasFavoriteObserver()
            }

            relevantSearchCriteriaObserver(
                travelDestination = product.id,
                voucherCode = voucher.code,
            )
        }
    }

    // The stored key is the banner id followed by the voucher code, e.g. bannerId 42 and code AB12
    // give 42AB12. The body launches a new coroutine, so this returns before the dismissal is
    // stored.
    private suspend fun dismissRefineSearchBanner(bannerId: Long, categoryId: Long) {
        viewModelScope.launch {
            val voucher = getSelectedVoucherUseCase.invoke()
            val id = concat(bannerId.toString(), voucher.code)
            setDismissibleBannerDismissedUseCase(id, categoryId)
        }
    }


    // If the flow use case returns anything but Success, nothing is observed. Each emitted id list
    // re-marks the rows currently in state; collectLatest drops an unfinished update when a newer
    // list arrives.
    private fun CoroutineScope.favoriteObserver() = launch {
        val bookingFavoriteActivitiesFlowUseCase = getBookingFavoriteActivitiesFlowUseCase()

        if (bookingFavoriteActivitiesFlowUseCase is ResultState.Success) {
            bookingFavoriteActivitiesFlowUseCase.data
                .collectLatest { favoriteIds ->
                    mutableState.update { it.copy(raldeTiaActivities = applyFavorites(favoriteIds).toImmutableList()) }
                }
        }
    }

    // Handles the page-1 result from searchDataObserver by replacing the whole list. It runs in
    // its own coroutine, so a later search cannot cancel it once it has been handed over.
    private fun fetchActivities(
        pageSize: Int,
        activities: ResultState<PagedResult<ActivityModel.ListActivity>>,
        nextPageMetadata: DismissibleBanner?,
    ) {
        viewModelScope.launch {
            // A new search starts again from page 1; a failed first page leaves an empty list.
            val firstPage = when (activities) {
                is ResultState.Error -> {
                    handleApiError(apiError = activities.reason)
                    null
                }
                is ResultState.Success -> activities.data
            }
            // A new object each time, which changes the identity that fetchMoreActivities
            // compares, so a page still loading for the old search is dropped. Example: success
            // with 45 items gives totalItems 45, page 1, lastSuccessfulPage 1; an error gives -1,
            // 1, -1.
            raldeTiaPagination = ActivityListPaginationData(
                totalItems = firstPage?.totalItems ?: -1,
                page = 1,
                lastSuccessfulPage = if (firstPage != null) 1 else -1,
            )
            // The banner result goes into the list builder as nextPageMetadata; an error leaves an
            // empty list.
            val list = firstPage?.let { ResultsListBuilder.buildResults(it, nextPageMetadata) }.orEmpty()
            // A failed favourites lookup only leaves every heart empty; it does not stop the list
            // from showing.
            val favoriteIds = when (val favResult = getBookingFavoriteActivitiesUseCase()) {
                is ResultState.Error -> emptyList<String>()
                is ResultState.Success -> favResult.data
            }
            mutableState.update {
                it.copy(
                    isActivitiesLoading = false,
                    shouldScrollToTop = true,
                    raldeTiaActivities = applyFavorites(favoriteIds, list).toImmutableList(),
                )
            }
        }
    }

    // Reads the voucher again on each call rather than using the values captured in init.
    private fun fetchMoreActivities() {
        viewModelScope.launch {
            val voucher = getSelectedVoucherUseCase()

            val product = voucher.product ?: return@launch
            // The list asks for more as soon as it shows, before its first page has arrived.
            if (!::raldeTiaPagination.isInitialized) return@launch

            // The page advances only after the previous one succeeded. Example: page 2 with
            // lastSuccessfulPage 2 moves to page 3; after page 3 fails, page 3 with
            // lastSuccessfulPage 2 stays, so page 3 is asked for again. After a failed first page,
            // page 1 with lastSuccessfulPage -1 retries page 1.
            if (raldeTiaPagination.page == raldeTiaPagination.lastSuccessfulPage) {
                raldeTiaPagination = raldeTiaPagination.copy(page = raldeTiaPagination.page + 1)
            }
            // This local shadows the uiState flow; its criteria are used for the request below.
            val uiState = uiState.value
            if (
                uiState == null ||
                raldeTiaPagination.hasMoreItems(ActivityListRaldeTiaViewModel.PAGE_SIZE).not()
            ) return@launch

            // The footer is added to the list as read now; the loop below then retries the
            // compare-and-set until it lands on an unchanged state snapshot.
            val loadingList = ResultsListBuilder.appendFooter(
                list = mutableState.value.raldeTiaActivities
            )

            while (true) {
                val expectedState = mutableState.value
                if (mutableState.compareAndSet(
                        expect = expectedState,
                        update = expectedState.copy(
                            raldeTiaActivities = loadingList.toImmutableList()
                        )
                    )) {
                    break
                }
            }

            // Marked before the request starts; an Error clears it again and leaves
            // lastSuccessfulPage unchanged, so the next onLoadMore retries the same page.
            raldeTiaPagination = raldeTiaPagination.copy(hasRequestInProgress = true)
            // Captures this exact object after the in-progress flag is set; only reference
            // identity is compared later, not equality.
            val requestPagination = raldeTiaPagination

            // forceRefresh is set from loaded, which is true whenever this point is reached
            // because init returns before setting it when no product exists.
            val result = fetchIncludedActivitiesUseCase.fetchActivities(
                page = raldeTiaPagination.page,
                pageSize = ActivityListRaldeTiaViewModel.PAGE_SIZE,
                productId = product.id,
                voucherId = voucher.code,
                searchCriteria = uiState.searchCriteria,
                personCount = product.personCount,
                forceRefresh = loaded,
            )
            // A new search replaced the pagination while this page loaded: the page belongs to the
            // old search, so it is dropped.
            if (raldeTiaPagination !== requestPagination) return@launch
            // An error removes the loading footer; one caused by FridaySearchIdExpiredException
            // also marks the session expired.
            if (result is ResultState.Error) {
                handleApiError(apiError = result.reason)
                mutableState.update {
                    it.copy(raldeTiaActivities = it.raldeTiaActivities.filterNot { row -> row is ActivityListItem.DividerItem }.toImmutableList())
                }
                raldeTiaPagination = raldeTiaPagination.copy(hasRequestInProgress = false)
                return@launch
            } else if (result !is ResultState.Success) return@launch

            // prepare activityList for ui state
            val activitiesForUi = ResultsListBuilder.appendActivities(
                list = mutableState.value.raldeTiaActivities,
                data = result.data,
            )

            val favoriteIds = when (val favResult = getBookingFavoriteActivitiesUseCase()) {
                is ResultState.Error -> emptyList<String>()
                is ResultState.Success -> favResult.data
            }
            // Checked again because the favourites lookup also suspends, giving a new search
            // another chance to replace the pagination.
            if (raldeTiaPagination !== requestPagination) return@launch

            while (true) {
                val expectedState = mutableState.value
                if (mutableState.compareAndSet(
                        expect = expectedState,
                        update = expectedState.copy(
                            raldeTiaActivities = applyFavorites(favoriteIds, activitiesForUi).toImmutableList()
                        )
                    )
                ) {
                    break
                }
            }

            // Setting lastSuccessfulPage equal to page lets the next onLoadMore move on to the
            // following page.
            raldeTiaPagination = raldeTiaPagination.copy(
                lastSuccessfulPage = raldeTiaPagination.page,
                hasRequestInProgress = false,
            )
        }
    }


    // Only an error whose cause is FridaySearchIdExpiredException changes state; any other error
    // is ignored here. The change runs in a launched coroutine, so it lands after this call
    // returns.
    private fun handleApiError(apiError: BaseError) {
        if (apiError.cause is FridaySearchIdExpiredException) {
            viewModelScope.launch {
                while (true) {
                    val expectedState = mutableState.value
                    val updatedState = expectedState.copy(
                        isActivitiesLoading = false,
                        isDialogLoading = false,
                        isSessionExpired = true
                    )

                    if (mutableState.compareAndSet(
                            expect = expectedState,
                            update = updatedState
                        )
                    ) {
                        break
                    }
                }
            }
        }
    }

    // Only a Success result is observed; each emitted value sets hasFavourites directly.
    private fun CoroutineScope.hasFavoriteObserver() = launch {
        val hasAnyBookingFavoriteActivitiesUseCase = hasFavoriteActivityUseCase.invoke()

        if (hasAnyBookingFavoriteActivitiesUseCase is ResultState.Success) {
            hasAnyBookingFavoriteActivitiesUseCase.data.collectLatest { hasFavorites ->
                mutableState.update { it.copy(hasFavourites = hasFavorites) }
            }
        }
    }


    // Reads the toggle on every call; init calls it twice, once for the state flag and once to
    // decide on the observers.
    private fun isFavoriteFeatureEnabled(): Boolean =
        featureToggleUseCase.isEnabled(feature = FeatureToggle.FAVOURITE_FEATURE)

    private fun concat(bannerId: String, voucherCode: String): String {
        return bannerId + voucherCode
    }


    // travelDestination is passed on as productId, the same product id that init supplies.
    private fun CoroutineScope.relevantSearchCriteriaObserver(voucherCode: String, travelDestination: String) =
        launch {
            val resultStateFlow = getRelevantSearchCriteriaUseCase(
                voucherId = voucherCode,
                productId = travelDestination,
            )

            // The relevant criteria (the refine-search edits over the saved ones) fill the
            // refine-search sheet.
            resultStateFlow.collectLatest { criteria ->
                mutableState.update {
                    it.copy(
                        refineLocation = criteria.locationName,
                        refineDate = criteria.formatDateRange(locale),
                    )
                }
            }
        }

    // uiState is written before the header update, and that write is what makes searchDataObserver
    // start a new first-page fetch.
    private fun CoroutineScope.searchCriteriaObserver() = launch {
        val searchCriteriaUseCase = getSearchCriteriaUseCase.invoke()
        searchCriteriaUseCase.collectLatest { criteria ->
            uiState.value = ActivityListSearchInputs(searchCriteria = criteria)
            // The saved criteria drive the header: location, dates and the active filter count.
            mutableState.update {
                it.copy(
                    location = criteria.locationName,
                    date = criteria.formatDateRange(locale),
                    filtersSelectedCount = filterSections.countActiveFilters(criteria.filters, criteria.tripAdvisor),
                )
            }
        }
    }


    // collectLatest cancels an unfinished handler when new inputs arrive, but only up to the
    // hand-over to fetchActivities, which launches its own coroutine. The page and the banner run
    // concurrently through async, and both results are awaited before the list is built.
    private fun CoroutineScope.searchDataObserver(
        voucherCode: String,
        travelDestination: String,
        personCount: String?,
    ) = launch {
        uiState.filterNotNull()
            .collectLatest { inputs ->
                mutableState.update { it.copy(isActivitiesLoading = true) }
                // The first page and the refine-search banner (dismissals are kept per voucher
                // code) are requested together.
                val activities = async {
                    fetchIncludedActivitiesUseCase.fetchActivities(
                        page = 1,
                        pageSize = PAGE_SIZE,
                        productId = travelDestination,
                        voucherId = voucherCode,
                        searchCriteria = inputs.searchCriteria,
                        personCount = personCount,
                        forceRefresh = loaded,
                    )
                }
                val banner = async { getRefineSearchBannerUseCase(voucherCode) }
                fetchActivities(PAGE_SIZE, activities.await(), banner.await())
            }
    }


    // With no finalList given, the rows currently in state are re-marked. A favourite id matches
    // either the row's id or its sku. Example: ids [A1] and a row with sku A1 get the filled
    // heart, other rows the empty one, and rows that are not DefaultActivity are returned
    // unchanged.
    private fun applyFavorites(
        favoriteActivityIds: List<String>,
        finalList: List<ActivityListItem.ActivityListRow>? = null,
    ): List<ActivityListItem.ActivityListRow> {
        return ((finalList ?: mutableState.value.raldeTiaActivities)).map { item ->
            when (item) {
                is DefaultActivityItem -> {
                    val isFavorite = favoriteActivityIds.any { id ->
                        id == item.activity.id || id == item.activity.sku
                    }

                    item.copy(
                        activity = item.activity.copy(
                            favoriteIconId = isFavorite.takeIfTrue(
                                DrawableIds.ic_favourite_heart_filled
                            ).orDefault(DrawableIds.ic_favourite_heart_empty)
                        )
                    )
                }
                else -> item
            }
        }
    }

    // The selected activity is stored right away, before the coroutine starts. The click result is
    // awaited next: Error marks the session expired, Success clears isDialogLoading and then emits
    // LoadingVariant, and any other result changes nothing.
    fun onActivityClicked(activity: ActivityModel.ListActivity) {
        setSelectActivityIdUseCase(activity.toDetailedActivity())

        viewModelScope.launch {
            val result = async { sendClickResultUseCase(ActivityType.List.type) }.await()

            when {
                result is ResultState.Error -> {
                    while (true) {
                        val expectedState = mutableState.value
                        val updatedState = expectedState.copy(
                            isDialogLoading = false,
                            isSessionExpired = true
                        )
                        if (mutableState.compareAndSet(
                                expect = expectedState,
                                update = updatedState
                            )
                        ) {
                            break
                        }
                    }
                }

                result is ResultState.Success -> {
                    while (true) {
                        val expectedState = mutableState.value
                        val updatedState =
                            expectedState.copy(isDialogLoading = false)

                        if (mutableState.compareAndSet(
                                expect = expectedState,
                                update = updatedState
                            )
                        ) {
                            break
                        }
                    }
                    mutableEvents.emit(ActivityListRaldeTiaVariant.LoadingVariant)
                }


                else -> {}
            }
        }
    }

    // Only the stored favourite is toggled here; the hearts change when the favourites flow
    // observed by favoriteObserver emits.
    fun onActivityFavoriteClicked(activityId: String) {
        viewModelScope.launch {
            toggleBookingFavoriteActivityUseCase(activityId)
        }
    }

    // emit is a suspending call, which is why each of these event methods launches a coroutine.
    fun onBackButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityListRaldeTiaVariant.EmptyVariant)
        }
    }

    fun onFavoritesClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityListRaldeTiaVariant.ErrorVariant)
        }
    }

    fun onFilterButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityListRaldeTiaVariant.ContentVariant)
        }
    }

    fun onMapButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityListRaldeTiaVariant.IdleVariant)
        }
    }

    fun onOptionButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityListRaldeTiaVariant.RefreshVariant)
        }
    }

    // One size is used for the first page, for later pages and for the hasMoreItems check.
    private companion object {
        private const val PAGE_SIZE = 20
    }

    fun onRefineSearchClicked() {
        showRefineSearch()
    }

    // dismissRefineSearchBanner returns after launching its own coroutine, so the banner row is
    // removed without waiting for the dismissal to be stored.
    fun onRefineSearchBannerDismissClicked(bannerId: Long, categoryId: Long) {
        viewModelScope.launch {
            dismissRefineSearchBanner(bannerId, categoryId)
            // The removal is computed from the list read here, before the compare-and-set loop
            // retries the write.
            val removedBannerList = ResultsListBuilder.removeRefineSearchBanner(
                    list = mutableState.value.raldeTiaActivities
                )
            while (true) {
                val expectedState = mutableState.value
                val updatedState = expectedState.copy(
                    raldeTiaActivities = removedBannerList.toImmutableList()
                )

                if (mutableState.compareAndSet(
                        expect = expectedState,
                        update = updatedState
                    )
                ) {
                    break
                }
            }
        }
    }

    // Not suspending: the compare-and-set loop sets the flag without a coroutine, retrying
    // whenever another writer changed the state between read and write.
    fun showRefineSearch() {
        while (true) {
            val expectedState = mutableState.value
            val updatedState = expectedState.copy(
                showRefineSearch = true
            )

            if (mutableState.compareAndSet(
                    expect = expectedState,
                    update = updatedState
                )
            ) {
                break
            }
        }
    }

    fun onRefineSearchDateClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityListRaldeTiaVariant.PendingVariant)
        }
    }

    // The temporary criteria are cleared first, and the sheet is hidden only after that call
    // returns.
    fun onRefineSearchDismissClicked() {
        viewModelScope.launch {
            resetSaveBookingTempSearchCriteriaUseCase.invoke()
            while (true) {
                val expectedState = mutableState.value
                val updatedState = expectedState.copy(
                    showRefineSearch = false
                )

                if (mutableState.compareAndSet(
                        expect = expectedState,
                        update = updatedState
                    )
                ) {
                    break
                }
            }
        }
    }

    fun onRefineSearchLocationClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityListRaldeTiaVariant.RetryVariant)
        }
    }

    // The temporary criteria are saved before the sheet is hidden, so the flag changes only after
    // the save call returns.
    fun onRefineSearchShowResultClicked() {
        viewModelScope.launch {
            saveBookingTempSearchCriteriaUseCase.invoke()
            while (true) {
                val expectedState = mutableState.value
                val updatedState = expectedState.copy(
                    showRefineSearch = false
                )

                if (mutableState.compareAndSet(
                        expect = expectedState,
                        update = updatedState
                    )
                ) {
                    break
                }
            }
        }
    }

    // A call made while a request is in progress fetches nothing: hasMoreItems checks
    // hasRequestInProgress.
    fun onLoadMore() {
        fetchMoreActivities()
    }

    // Emitting HiddenVariant is the only action here; this method changes no state.
    fun onSessionExpiredClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityListRaldeTiaVariant.HiddenVariant)
        }
    }

}
