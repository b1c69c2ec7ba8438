/*
 * Loads map activities for the stored search ID. FetchMapActivitiesUseCase packs its arguments
 * into FetchMapActivitiesParams and passes them, with its fetchFromFriday reference, to
 * FetchMapActivitiesUseCase2. That class clears the repository cache, gets the voucher's
 * FridaySearchCriteria, lets RefreshFridayActivitiesUseCase decide whether to save them, and only
 * then reads the search ID and calls the supplied lambda.
 */
package booking.list

import activity.model.Activity2
import activity.model.FetchMapActivitiesParams
import app.place.Paginated as PagedResult
import app.search2.BookingSearchCriteria
import app.util.ResultState
import app.util.toDomainError
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import com.norvino.beneficiary.domain.exceptions.FridaySearchIdNullException

class FetchMapActivitiesUseCase(
    private val fetchMapActivitiesUseCase: FetchMapActivitiesUseCase2,
    private val bookingRepository: BookingRepository
) {
    /**
     * Matches the (String) -> ResultState shape FetchMapActivitiesUseCase2 expects; its search ID
     * comes from the repository, not from the caller.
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
        return fetchMapActivitiesUseCase(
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

class FetchMapActivitiesUseCase2(
    private val bookingRepository: BookingRepository,
    private val awaitPreFetchRequestRunUseCase: ClearBookingUseCase,
    private val checkSearchCriteriaTheSameFlowUseCase: RefreshFridayActivitiesUseCase,
) {


    private suspend fun <T> fetchFridayActivities(
        apiCall: suspend (String) -> ResultState<PagedResult<T>>,
    ): ResultState<PagedResult<T>> {
        // Without a stored search ID the API lambda is never called and an Error built from
        // FridaySearchIdNullException is returned.
        val record = bookingRepository.getSearchId() ?: return ResultState.Error(
            null,
            FridaySearchIdNullException().toDomainError()
        )
        // Both branches rebuild the result, so an Error leaving here always carries null as its
        // first argument and keeps the reason.
        return when (val result = apiCall(record)) {
            is ResultState.Error -> ResultState.Error(null, result.reason)
            is ResultState.Success -> ResultState.Success(result.data)
        }
    }

    suspend operator fun <T> invoke(
        params: FetchMapActivitiesParams,
        fridayApiCall: suspend (String) -> ResultState<PagedResult<T>>,
    ): ResultState<PagedResult<T>> {
        // Cache clearing runs before the criteria lookup and refresh.
        awaitPreFetchRequestRunUseCase.execute()
        val type: String = ActivityType.Map.type

        val bookingSearchCriteria = bookingRepository.fetchVoucherDetails(
            params.voucherId,
            params.productId,
            params.personCount,
            params.searchCriteria
        )

        // With forceRefresh fixed at false, criteria are saved only when they differ from the
        // stored ones and the HasSearchIdUseCase call returns false.
        checkSearchCriteriaTheSameFlowUseCase.refreshIfNeeded(
            bookingSearchCriteria,
            type,
            false
        )

        return fetchFridayActivities(fridayApiCall)
    }

}
