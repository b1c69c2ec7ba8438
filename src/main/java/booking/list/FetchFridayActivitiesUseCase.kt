/*
 * Fetches a page of list activities for a booking search by handing FetchActivitiesUseCase the
 * paging, voucher and criteria values plus a callback that reads saved search pages from
 * BookingRepository. No request is made unless the search criteria carry a date range.
 */
package booking.list

import app.place.Paginated as PagedResult
import app.search2.BookingSearchCriteria
import app.util.ResultState
import activity.model.Activity2
import activity.model.FetchActivitiesParams

class FetchFridayActivitiesUseCase(
    private val fetchActivitiesUseCase: FetchActivitiesUseCase,
    private val bookingRepository: BookingRepository,

    ) {
    /**
     * Passed to FetchActivitiesUseCase as its Friday call; it returns the requested page for a
     * search ID from the repository.
     */
    private suspend fun fetchFridayActivities(
        searchId: String,
        page: Int,
        pageSize: Int
    ): ResultState<PagedResult<Activity2.ListActivity>> {
        return bookingRepository.fetchSearchPage(
            searchId,
            page,
            pageSize
        )
    }

    suspend fun fetchActivities(
        page: Int,
        pageSize: Int,
        productId: String,
        voucherId: String,
        personCount: String,
        searchCriteria: BookingSearchCriteria,
        forceRefresh: Boolean
    ): ResultState<PagedResult<Activity2.ListActivity>> {

        // Sort and filters are also copied out of the criteria into their own params fields.
        if (searchCriteria.dateRange != null) {

            val params = FetchActivitiesParams(
                page = page,
                pageSize = pageSize,
                productId = productId,
                voucherId = voucherId,
                personCount = personCount,
                searchCriteria = searchCriteria,
                sortOption = searchCriteria.sort,
                filters = searchCriteria.filters
            )

            return fetchActivitiesUseCase.invoke(
                params = params,
                forceRefresh,
                fridayApiCall = this@FetchFridayActivitiesUseCase::fetchFridayActivities
            )
        }

        // Without a date range the caller gets a successful empty page rather than an error.
        return ResultState.Success(PagedResult(0, emptyList()))
    }

}
