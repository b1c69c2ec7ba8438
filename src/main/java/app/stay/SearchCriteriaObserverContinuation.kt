/*
 * Stores the new criteria in uiState, making fresh ActivityListSearchInputs when no inputs exist
 * yet.
 */
package app.stay

import app.activitylist.ActivityListSearchInputs
import app.search2.BookingSearchCriteria

class SearchCriteriaObserverContinuation(
    private val viewModel: ActivityListStayViewModel,
) {
    suspend fun update(criteria: BookingSearchCriteria) {
        viewModel.uiState.value = viewModel.uiState.value?.withSearchCriteria(criteria) ?: ActivityListSearchInputs(criteria)
    }
}
