/*
 * Sends view data for the stored search ID through the repository, or returns a domain error when
 * no search ID is saved.
 */
package booking.list

import app.util.ResultState
import app.util.toDomainError
import com.norvino.beneficiary.domain.exceptions.FridaySearchIdNullException

class SendClickResultUseCase(
    private val repository: BookingRepository
) {
    suspend operator fun invoke(xView: String): ResultState<Unit> {

        val searchId = repository.getSearchId()
            ?: return ResultState.Error(null, FridaySearchIdNullException().toDomainError())

        return repository.fetchViewData(searchId, xView)
    }
}
