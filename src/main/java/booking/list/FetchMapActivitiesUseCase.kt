package booking.list

import activity.model.Activity2
import activity.model.FetchMapActivitiesParams
import app.place.PagedResult
import app.search2.BookingSearchCriteria
import app.util.ResultState

class FetchMapActivitiesUseCase(
    private val fetchMapActivitiesUseCase: FetchMapActivitiesUseCase2,
    private val bookingRepository: BookingRepository
) {
    /**
     * Map results come from a single search-level call with no page or page size.
     */
    private suspend fun fetchFromFriday(
        searchId: String
    ): ResultState<PagedResult<Activity2.MapActivity>> {
        return bookingRepository.fetchSearchActivities(searchId)
    }

    /**
     * Fetch map activities.
     *
     * @param voucherId Voucher identifier.
     * @param productId Product identifier.
     * @param searchCriteria Search criteria.
     * @param personCount Person count parameter.
     * @return ResultState containing map activities.
     */
    suspend fun fetchMapActivities(
        voucherId: String,
        productId: String,
        personCount: String,
        searchCriteria: BookingSearchCriteria
    ): ResultState<PagedResult<Activity2.MapActivity>> {
        // Filters are taken from the search criteria so the map matches the list filters.
        return fetchMapActivitiesUseCase.invoke2(
            params = FetchMapActivitiesParams(
                voucherId = voucherId,
                productId = productId,
                personCount = personCount,
                searchCriteria = searchCriteria,
                filters = searchCriteria.filters
            ),
            fridayApiCall = this@FetchMapActivitiesUseCase::fetchFromFriday
        )
    }
}
