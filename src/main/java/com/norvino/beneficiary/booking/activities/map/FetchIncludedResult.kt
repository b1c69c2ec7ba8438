/*
 * Fetches one page of map activities for the given location, date and search criteria through the
 * view model's mapActivitiesFetcher. It returns the fetcher's ResultState as is, without mapping
 * it.
 */
package com.norvino.beneficiary.booking.activities.map

import activity.model.Activity2
import app.place.Paginated as PagedResult
import app.search2.BookingSearchCriteria
import app.util.ResultState

// Fetcher for Markers
internal class FetchIncludedResult(
    private val viewModel: ActivitiesMapViewModel,
    private val location: String,
    private val date: String,
    private val searchCriteria: BookingSearchCriteria
) {
    suspend operator fun invoke(): ResultState<PagedResult<Activity2.MapActivity>> {
        val fetcher = viewModel.mapActivitiesFetcher
        // Read through safe calls, so this is null when no activity is selected or it has no
        // product; that personCount is what goes out as contactId.
        val beneficiary = viewModel.selectedActivity?.product?.personCount
        val contactId = beneficiary

        return  fetcher.fetchMapActivities(
            location,
            date,
            contactId,
            searchCriteria
        )
    }
}
