package raldetia

import app.activitylist.ActivityListPaginationData
import app.activitylist.ActivityListSearchInputs
import app.search2.BookingSearchCriteria
import hy.IsInRetailModeUseCase
import landing.results.ResultsListBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.resources2.StringIds
import app.banners.GetRefineSearchBannerUseCase
import app.place.PagedResult
import app.util.ResultState
import app.cms.config.DismissibleBanner
import activity.model.Activity2.ListActivity
import booking.favorites3.GetBookingFavoriteActivitiesUseCase
import booking.list.FetchActivitiesByRepositoryUseCase
import booking.list.SendClickResultUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.immutableListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.update

@HiltViewModel
internal class ActivityListRaldeTiaViewModel @Inject constructor(
    private val applicationScope : CoroutineScope,
    private val fetchIncludedActivitiesUseCase: FetchActivitiesByRepositoryUseCase,
    private val sendClickResultUseCase: SendClickResultUseCase,
    private val bookingFavoriteActivitiesUseCase: GetBookingFavoriteActivitiesUseCase,
    private val refineSearchBannerUseCase: GetRefineSearchBannerUseCase,
    private val isInRetailModeUseCase: IsInRetailModeUseCase,
    ui: UiEnvironment,
) : BaseActivityListViewModel(
    ui,
    ActivityListSection.Indexes.NON_STAY_STATE_INDEX,
) {

    /*===============*
     *   FEATURES    *
     *===============*/

    @OptIn(ExperimentalCoroutinesApi::class)
    private val isFavouriteFeatureOn = isFeatureEnabledUseCase(CdsFeatures.FAVOURITES)

    /*====================*
     *      OBSERVERS     *
     *====================*/

    override suspend fun searchDataObserver(
        applicationScope: CoroutineScope,
        searchInputs: ActivityListSearchInputs,
        baseUrl: String,
        intercomVisitorId: String,
        contextId: String,
    ) {

        val isInRetailMode = isInRetailModeUseCase.invoke()
        // Dates appear only for stay searches; for non-stay searches both the main search and the
        // postbox dates are null.
        val dateDefault = if (isStay) uiState.value.dateDefault else null
        val mainSearchDates = if (isStay) searchInputs.searchCriteria.formatDateRange(ui.ohipUserLocale) else null
        val locationName = searchInputs.searchCriteria.locationName

        // Every flag from the last search is cleared and loading is switched on before any fetch
        // starts. The stay flag is kept only in retail mode and is forced to false otherwise.
        uiState.value = uiState.value.copy(
            isInRetailMode = isInRetailMode,
            isStay = if (isInRetailMode) isStay else false,
            hasError = false,
            isRefining = true,
            isEmptyResult = false,
            isOffline = false,
            isFavouriteFeatureFlagOn = isFavouriteFeatureOn,
            postboxLocationName = locationName,
            mainSearchLocationName = locationName,
            location = StringIds.refine_search_location_default,
            mainSearchDates = mainSearchDates,
            dateDefault = dateDefault,
            postboxDates = mainSearchDates,
            searchId = searchTracker.trackSearch(searchInputs.searchCriteria.startDate, searchInputs.searchCriteria.endDate),
            isLoading = true,
        )

        // The pagination is reset to page 1 before the fetch starts, because includedActivities
        // reads the page from raldeTiaPagination and not from a parameter.
        setRaldeTiaPagination(
            pagination = ActivityListPaginationData(
                page = 1,
            ),
        )

        // The activity fetch and the banner lookup run at once on the application scope, so
        // neither waits on the other and they outlive this ViewModel's own scope.
        val activitiesAsync = applicationScope.async {
            includedActivities(
                searchInputs,
                baseUrl,
                intercomVisitorId,
                contextId
            )
        }
        // This passes intercomVisitorId, which refineSearchBanner receives under the name
        // contextId.
        val bannerAsync = applicationScope.async { refineSearchBanner(isInRetailMode, intercomVisitorId) }


        // The page is read after the reset above, so it is always 1 here and matches the page the
        // fetch used.
        val page = raldeTiaPagination.page
        // Both results must arrive before anything is built, so a slow banner lookup also holds
        // back the activity list.
        val activities = activitiesAsync.await()
        val banner = bannerAsync.await()

        launchFetchActivities(
            page = page,
            activities = activities,
            dismissibleBanner = banner,
        )
    }

    private suspend fun includedActivities(
        searchInputs: ActivityListSearchInputs,
        baseUrl: String,
        intercomVisitorId: String,
        contextId: String
    ): ResultState<PagedResult<ListActivity>> {
        // This asks for 20 activities per page. The device id is refreshed only while isLoaded is
        // true, and buildActivityList sets it to false after the first result, so later fetches
        // skip the refresh.
        return fetchIncludedActivitiesUseCase(
            page = raldeTiaPagination.page,
            limit = 20,
            baseUrl = baseUrl,
            intercomVisitorId = intercomVisitorId,
            searchCriteria = searchInputs.searchCriteria,
            contextId = contextId,
            refreshDeviceId = isLoaded
        )
    }

    private suspend fun refineSearchBanner(
        isInRetailMode: Boolean,
        contextId: String
    ): DismissibleBanner? {
        return when {
            // No banner is fetched in retail mode, which saves a call whose result would not be
            // shown.
            isInRetailMode -> null
            else -> refineSearchBannerUseCase(contextId)
        }
    }

    override suspend fun favoriteObserver(favoritesIds: List<String>) {
        applyFavoriteIds(favoriteIds = favoritesIds)
    }


    /*===============================*
     *      PAGINATED RESULTS
     *===============================*/

    override suspend fun buildActivityList(
        result: ResultState<PagedResult<ListActivity>>,
        page: Int,
        dismissibleBanner: DismissibleBanner?,
    ) {

        // On error the list becomes an empty page with total 0, and the pagination keeps the total
        // and last page it had before.
        val activityList = when (result) {
            is ResultState.Error -> PagedResult(0, immutableListOf())
            is ResultState.Success -> {
                // Only a successful fetch moves the pagination forward
                val updateRaldeTiaPagination =
                    raldeTiaPagination.copy(total = result.data.total, pageLastFetched = page)

                setRaldeTiaPagination(pagination = updateRaldeTiaPagination)
                result.data
            }
        }

        val resultList = ResultsListBuilder.instance.buildResults(
            includedActivities = activityList,
            dismissibleBanner = dismissibleBanner,
        )

        // If the favourites lookup fails, the list still renders, only with nothing marked as a
        // favourite.
        val favoritesList = when (val result = bookingFavoriteActivitiesUseCase()) {
            is ResultState.Error -> emptyList()
            is ResultState.Success -> result.data
        }

        // isLoaded is cleared before the state update, so any fetch that starts after this result
        // arrives does not refresh the device id.
        isLoaded = false
        uiState.update { state ->
            state.copy(
                isRefining = false,
                isLoading = false,
                raldeTiaActivities = applyFavoritesTo(
                    favoritesList = favoritesList,
                    raldeTiaActivities = resultList
                ).toImmutableList(),
            )
        }
    }

    /*====================================*
     *       FAVORITES
     *===================================*/

    override suspend fun hasFavoriteObserver(hasFavorite: Boolean) {
        applyHasFavorite(hasFavorite)
    }

    private fun applyFavoriteIds(favoriteIds: List<String>) {

        // Favourite ids that arrive before any activities are loaded leave the list empty; they
        // are applied again on the next build through bookingFavoriteActivitiesUseCase.
        val activities: List<ActivityListItem> = when {
            uiState.value.raldeTiaActivities.isNotEmpty() -> applyFavoritesTo(
                favoriteIds
            )
            else -> emptyList()
        }

        uiState.update { state -> state.copy(raldeTiaActivities = activities.toImmutableList()) }
    }

    private fun applyHasFavorite(hasFavorite: Boolean) {
        uiState.update { currentUiState -> currentUiState.copy(hasFavorites = hasFavorite) }
    }

    /*===========================================================*
     *          SEARCH PANEL DATA OBSERVERS
     *===========================================================*/

    override suspend fun sendActivityClickResult(): ResultState<Unit> =
        sendClickResultUseCase(tab = "list")

    override suspend fun searchCriteriaObserver(searchCriteria: BookingSearchCriteria) {
        applySearchCriteria(searchCriteria)
    }

    private fun applySearchCriteria(criteria: BookingSearchCriteria) {
        // The criteria are merged into the existing inputs when there are any, and a fresh inputs
        // object is created only the first time.
        searchInputsState.value = searchInputsState.value?.withSearchCriteria(criteria)
            ?: ActivityListSearchInputs(searchCriteria = criteria)
    }

    /*=====================================================*
     *      RELEVANT SEARCH CRITERIA OBSERVER
     *=====================================================*/

    override suspend fun relevantSearchCriteriaObserver(
        searchCriteria: BookingSearchCriteria,
    ) {
        applyRelevantSearchCriteria(searchCriteria)
    }

    private fun applyRelevantSearchCriteria(
        relevantSearchCriteria: BookingSearchCriteria,
    ) {
        // This changes only the postbox fields. The main search location and dates stay as set by
        // the last search.
        val locationName = relevantSearchCriteria.locationName
        val dateRange = relevantSearchCriteria.formatDateRange(ui.ohipUserLocale)

        uiState.update { state ->
            state.copy(
                postboxLocationName = locationName,
                postboxDates = dateRange,
            )
        }
    }

}
