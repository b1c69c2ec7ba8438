/*
 * Copies the location name and the locale-formatted date range from the criteria into the view
 * model's state in one update.
 */
package app.stay

import app.search2.BookingSearchCriteria
import kotlinx.coroutines.flow.update

class RelevantSearchCriteriaContinuation(
    private val viewModel: ActivityListStayViewModel,
) {
    suspend fun update(criteria: BookingSearchCriteria) {
        viewModel.state.update {
            it.copy(searchLocation = criteria.locationName, dates = criteria.formatDateRange(viewModel.languageManager.currentLocale()))
        }
    }
}
