package booking.list

import activity.model.Activity2
import activity.model.FetchActivitiesParams
import app.place.Paginated as PagedResult
import app.search2.BookingSearchCriteria
import app.util.ResultState

class FetchActivitiesByRepositoryUseCase(
    private val fetchActivitiesUseCase: FetchActivitiesUseCase,
    private val bookingRepository: BookingRepository
) {

    /**
     * Page call that reads filtered results for the search ID supplied by FetchActivitiesUseCase.
     */
    private suspend fun fetchFridayActivities(searchId: String, page: Int, pageSize: Int): ResultState<PagedResult<Activity2.ListActivity>> {
        return bookingRepository.fetchFilteredPage(searchId, page, pageSize)
    }

    /**
     * Fetch activities with full parameter control.
     *
     * @param page The page number to fetch.
     * @param pageSize The number of items per page.
     * @param productId Product identifier.
     * @param voucherId Voucher identifier.
     * @param searchCriteria Search criteria.
     * @param personCount Person count parameter.
     * @param forceRefresh Whether to force refresh the data.
     * @return ResultState containing paginated activities.
     */
    suspend fun fetchActivities(
        page: Int,
        pageSize: Int,
        productId: String,
        voucherId: String,
        searchCriteria: BookingSearchCriteria,
        personCount: String? = null,
        forceRefresh: Boolean
    ): ResultState<PagedResult<Activity2.ListActivity>> {
        // Sort and filters come from the search criteria, so they always match the criteria saved
        // during the fetch.
        return fetchActivitiesUseCase.invoke(
            params = FetchActivitiesParams(
                page = page,
                pageSize = pageSize,
                productId = productId,
                voucherId = voucherId,
                personCount = personCount,
                searchCriteria = searchCriteria,
                sortOption = searchCriteria.sort,
                filters = searchCriteria.filters
            ),
            forceRefresh = forceRefresh,
            fridayApiCall = this@FetchActivitiesByRepositoryUseCase::fetchFridayActivities
        )
    }
}
