/*
 * Turns the stay, plus and extra-night fetch results into the list screen's state. Each result
 * that succeeded updates its own pagination record on the view model. A failed result becomes an
 * empty page, so the lists can still be built. It then loads favorites and banner flags, builds
 * the main list and two side lists, and merges favorite ids into each. All of this is published in
 * one state update. Call build only after all three results have arrived.
 */
package app.stay

import activity.model.Activity2.ListActivity
import app.cms.config.DismissibleBanner
import app.place.Paginated as PagedResult
import app.search.results.ResultListBuilder
import app.search2.BookingSearchCriteria
import app.util.ResultState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.update

/**
 * The same page number is recorded for every successful result. limit and filterParams go to the
 * list builders unchanged.
 */
class BuildActivityListContinuation(
    private val stayResult: ResultState<PagedResult<ListActivity>>,
    private val viewModel: ActivityListStayViewModel,
    private val page: Int,
    private val plusResult: ResultState<PagedResult<ListActivity>>,
    private val extraNightResult: ResultState<PagedResult<ListActivity>>,
    private val searchKey: String,
    private val criteria: BookingSearchCriteria,
    private val limit: Int,
    private val filterParams: DismissibleBanner?,
) {
    suspend fun build() {
        // An Error gives an empty page with total 0. The build then carries on with no stay items,
        // and includePagination keeps its old values.
        val stayPaging =
            when (stayResult) {
                is ResultState.Error -> PagedResult<ListActivity>(0, persistentListOf())
                is ResultState.Success -> {
                    val result: PagedResult<ListActivity> = stayResult.data
                    // Only a success moves pagination forward: page 2 with 40 results sets
                    // totalItems 40, page 2 and lastSuccessfulPage 2.
                    viewModel.includePagination = viewModel.includePagination.copy(
                        totalItems = result.totalCount,
                        page = page,
                        lastSuccessfulPage = page
                    )
                    result
                }
            }
        // Same handling as the stay result, but it writes to plusPagination.
        val plusPaging =
            when (plusResult) {
                is ResultState.Error -> PagedResult<ListActivity>(0, persistentListOf())
                is ResultState.Success -> {
                    val result: PagedResult<ListActivity> = plusResult.data
                    viewModel.plusPagination = viewModel.plusPagination.copy(
                        totalItems = result.totalCount,
                        page = page,
                        lastSuccessfulPage = page
                    )
                    result
                }
            }
        // Same handling again; a failure here leaves extraNightPagination as it was.
        val extraNightPaging =
            when (extraNightResult) {
                is ResultState.Error -> PagedResult<ListActivity>(0, persistentListOf())
                is ResultState.Success -> {
                    val result: PagedResult<ListActivity> = extraNightResult.data
                    viewModel.extraNightPagination = viewModel.extraNightPagination.copy(
                        totalItems = result.totalCount,
                        page = page,
                        lastSuccessfulPage = page
                    )
                    result
                }
            }
        // Favorites load once here, before any list is built, and the same ids are merged into all
        // three lists below.
        val favoriteIds = viewModel.loadFavorites()
        val shouldAddExtraNight = viewModel.checkExtraNightBanner(searchKey)
        val shouldAddPlusBanner = viewModel.isPlusBannerVisible(searchKey)
        // The total count from the stay result is passed as totalItems here.
        val preliminaryList = ResultListBuilder.buildMainResults(
            stayResult = stayPaging,
            plusResult = plusPaging,
            extraNightResult = extraNightPaging,
            featureToggleUseCase = viewModel.featureToggleUseCase,
            requestedDateRange = criteria.dateRange,
            limit = limit,
            totalItems = stayPaging.totalCount,
            locale = viewModel.locale,
            shouldAddExtraNight = shouldAddExtraNight,
            shouldAddPlusBanner = shouldAddPlusBanner,
            filterParams = filterParams
        )
        // The two side lists get the same filterParams and locale as the main list, each from a
        // single result page.
        val plusOnlyList = ResultListBuilder.buildPlusOnlyList(plusPaging, filterParams, viewModel.locale)
        val defaultList = ResultListBuilder.buildDefaultList(extraNightPaging, filterParams, viewModel.locale)
        // Every fetch class reads isVoucherLoaded, so a fetch started after this point sends
        // false.
        viewModel.setVoucherLoaded(false)
        // MutableStateFlow.update may run its lambda more than once under contention, so the
        // merges inside can repeat. Collectors see the three lists and isLoading false together.
        viewModel.state.update {
            it.copy(
                isLoading = false,
                items = a_2.e(viewModel.mergeFavoriteIncluded(favoriteIds, preliminaryList)),
                extraPlusItems = a_2.e(viewModel.mergeFavoritePlus(favoriteIds, plusOnlyList)),
                items2 = a_2.e(viewModel.mergeFavoriteMelveTo(favoriteIds, defaultList))
            )
        }
    }
}
