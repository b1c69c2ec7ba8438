/*
 * Applies new search criteria, resets the search state and clears the marker cards. Only after all
 * of that does it call loadActivities.
 */
package com.norvino.beneficiary.booking.activities.map

import app.search2.BookingSearchCriteria

// Handle Search Criteria Update
internal class HandleSearchCriteriaUpdate(private val viewModel: ActivitiesMapViewModel) {
    suspend operator fun invoke(criteria: BookingSearchCriteria) {
        viewModel.applySearchCriteria(criteria)
        viewModel.resetSearchState()
        viewModel.markerCardState.clear()
        viewModel.loadActivities()
    }
}
