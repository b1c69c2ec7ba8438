/*
 * Mirrors tentative search criteria into the sheet and the map tooltip without running a search.
 * Both get the location name and a date range formatted for the current locale.
 */
package com.norvino.beneficiary.booking.activities.map

import app.search2.BookingSearchCriteria
import kotlinx.coroutines.flow.update

// Handle Temp Search Criteria Update
internal class HandleTempSearchCriteriaUpdate(private val viewModel: ActivitiesMapViewModel) {
    suspend operator fun invoke(criteria: BookingSearchCriteria) {
        viewModel.sheetStateFlow.update {
            it.copy(
                location = criteria.locationName ?: "",
                dates = criteria.formatDateRange(viewModel.languageManager.currentLocale, true)
            )
        }

        // Unlike the sheet, the tooltip gets the location name as is, so it may be null here
        // rather than an empty string.
        viewModel.updateMapState(
            toolTipMessage = criteria.locationName,
            toolTipSubMessage = criteria.formatDateRange(viewModel.languageManager.currentLocale,true)
        )
    }
}
