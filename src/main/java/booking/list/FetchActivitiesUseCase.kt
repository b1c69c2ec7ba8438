package booking.list

import activity.model.FetchActivitiesParams
import app.place.Paginated as PagedResult
import app.util.ResultState
import app.util.toDomainError
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import com.norvino.beneficiary.domain.exceptions.FridaySearchIdNullException

class FetchActivitiesUseCase(
    private val bookingRepository: BookingRepository,
    private val hasPreFetchRequestRunningUseCase: ClearBookingUseCase,
    private val checkSearchCriteriaTheSameFlowUseCase: RefreshFridayActivitiesUseCase
) {

    /**
     * Runs the given page call against the stored search ID and rewraps its result as a new
     * ResultState.
     */
    private suspend fun <T> fetchFridayActivities(
        page: Int,
        pageSize: Int,
        apiCall: suspend (String, Int, Int) -> ResultState<PagedResult<T>>
    ): ResultState<PagedResult<T>> {
        // Without a stored search ID no request is made and a domain error is returned instead.
        val searchId = bookingRepository.getSearchId()
            ?: return ResultState.Error(
                reason = FridaySearchIdNullException().toDomainError(),
            )

        return when (val result = apiCall(searchId, page, pageSize)) {
            is ResultState.Success -> ResultState.Success(result.data)
            is ResultState.Error -> ResultState.Error(reason = result.reason)
        }
    }

    /**
     * Fetch activities with full parameter control.
     *
     * @param params Parameters for the fetch operation including page, size, IDs, and filters.
     * @param forceRefresh Whether to force refresh the data.
     * @param fridayApiCall Lambda that maps to FridayApi endpoint for fetching activity pages.
     * @return ResultState containing paginated activities.
     */
    suspend fun <T> invoke(
        params: FetchActivitiesParams,
        forceRefresh: Boolean,
        fridayApiCall: suspend (String, Int, Int) -> ResultState<PagedResult<T>>
    ): ResultState<PagedResult<T>> {
        // Criteria are always saved with the list view type, even for callers passing map or
        // filtered page calls.
        val type = ActivityType.List.type
        val fridaySearchCriteria = bookingRepository.fetchVoucherDetails(params.voucherId,params.productId,params.personCount,params.searchCriteria)
        // Must run before the cache clear and fetch so the saved criteria reflect this request.
        checkSearchCriteriaTheSameFlowUseCase.refreshIfNeeded(
            fridaySearchCriteria = fridaySearchCriteria,
            viewType = type,
            forceRefresh
        )
        // The cache is cleared on every call, whether or not criteria were saved.
        hasPreFetchRequestRunningUseCase.execute()
        // Uses the search ID read after the steps above, so any ID they change is the one sent.
        return fetchFridayActivities(params.page, params.pageSize, fridayApiCall)
    }
}
