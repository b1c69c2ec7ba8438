package booking.list

import app.place.PagedResult
import app.util.ResultState
import app.util.toDomainError
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import activity.model.FetchMapActivitiesParams
import com.norvino.beneficiary.domain.exceptions.FridaySearchIdNullException

class FetchMapActivitiesUseCase(
    private val bookingRepository: BookingRepository,
    private val awaitPreFetchRequestRunUseCase: ClearBookingUseCase,
    private val checkSearchCriteriaTheSameFlowUseCase: RefreshFridayActivitiesUseCase,
) {


    private suspend fun <T> fetchFridayActivities(
        apiCall: suspend (String) -> ResultState<PagedResult<T>>,
    ): ResultState<PagedResult<T>> {
        // Without a stored search id there is nothing to query, so this returns an error and never
        // calls the API.
        val record = bookingRepository.getSearchId() ?: return ResultState.Error(
            null,
            FridaySearchIdNullException().toDomainError()
        )
        // The result is rebuilt so any data carried on an error is dropped and only the domain
        // error is passed on.
        return when (val result = apiCall(record)) {
            is ResultState.Error -> ResultState.Error(null, result.error)
            is ResultState.Success -> ResultState.Success(result.data)
        }
    }

    suspend operator fun <T> invoke(
        params: FetchMapActivitiesParams,
        fridayApiCall: suspend (String) -> ResultState<PagedResult<T>>,
    ): ResultState<PagedResult<T>> {
        // This runs before the voucher lookup so any pending pre-fetch request has finished first.
        awaitPreFetchRequestRunUseCase()
        val type: String = ActivityType.Map.type

        val bookingSearchCriteria = bookingRepository.fetchVoucherDetails(
            params.voucherId,
            params.productId,
            params.personCount,
            params.searchCriteria
        )

        // The refresh check runs after the criteria are fetched, so the search id read afterwards
        // reflects the current criteria.
        checkSearchCriteriaTheSameFlowUseCase.refreshIfNeeded(
            bookingSearchCriteria,
            type,
            false
        )

        return fetchFridayActivities(fridayApiCall)
    }

}
