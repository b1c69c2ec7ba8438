package booking.list

import activity.model.Activity2
import activity.model.FetchActivitiesParams
import app.place.Paginated as PagedResult
import app.place.DateRange
import app.search2.BookingSearchCriteria
import app.util.ResultState

class FetchActivitiesPagingUseCase(
    private val bookingRepository: BookingRepository,
    private val fetchActivitiesUseCase: FetchActivitiesUseCase
) {
    /**
     * Page call handed to FetchActivitiesUseCase, which supplies the search ID.
     */
    private suspend fun fetchFridayActivities(searchId: String, page: Int, pageSize: Int): ResultState<PagedResult<Activity2.ListActivity>> {
        return bookingRepository.fetchActivitiesPage(searchId, page, pageSize)
    }

    /**
     * A missing date range counts as not meeting the minimum duration, so the result is false.
     */
    private fun hasMinimumDuration(
        searchCriteria: BookingSearchCriteria,
        minimumDuration: Int
    ): Boolean {
        // For example, a range below a minimum of 2 makes this false and skips the fetch.
        return !(searchCriteria.dateRange?.isBelowMinimumDuration(minimumDuration) ?: true)
    }

    private fun DateRange.isBelowMinimumDuration(minimumDuration: Int): Boolean = dayCount < minimumDuration

    /**
     * Fetch activities with full parameter control.
     *
     * @param page The page number to fetch.
     * @param pageSize The number of items per page.
     * @param productId Product identifier.
     * @param voucherId Voucher identifier.
     * @param personCount Person count parameter.
     * @param searchCriteria Search criteria.
     * @param forceRefresh Whether to force refresh the data.
     * @return ResultState containing paginated activities.
     */
    suspend fun fetchActivities(
        page: Int,
        pageSize: Int,
        productId: String,
        voucherId: String,
        personCount: String,
        searchCriteria: BookingSearchCriteria,
        minimumDuration: Int,
        isMTT: Boolean,
        forceRefresh: Boolean
    ): ResultState<PagedResult<Activity2.ListActivity>> {
        // Fetch only when the duration is long enough and isMTT is false; otherwise no repository
        // call is made at all.
        return  if (hasMinimumDuration(searchCriteria, minimumDuration) && isMTT.not()) {
             fetchActivitiesUseCase.invoke(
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
                fridayApiCall = this@FetchActivitiesPagingUseCase::fetchFridayActivities
            )
        } else{
            // Empty page with count 0 stands for an ineligible search rather than an error.
            ResultState.Success(PagedResult(0, emptyList()),)
        }
    }
}
