/*
 * Fetches map activities through plusMapActivitiesFetcher for the given location, date and
 * criteria. It also passes the selected product's type as the unit type list, and returns the
 * paged ResultState as is.
 */
package com.norvino.beneficiary.booking.activities.map

import activity.model.Activity2
import app.place.Paginated as PagedResult
import app.search2.BookingSearchCriteria
import app.util.ResultState

// Plus Fetcher for Markers
internal class FetchPlusResult(
    private val viewModel: ActivitiesMapViewModel,
    private val location: String,
    private val date: String,
    private val searchCriteria: BookingSearchCriteria
) {
    suspend operator fun invoke(): ResultState<PagedResult<Activity2.MapActivity>> {
        val fetcher = viewModel.plusMapActivitiesFetcher
        // Both this value and the unit type list below are read through safe calls. Each is null
        // when nothing is selected or the selection has no product.
        val beneficiary = viewModel.selectedActivity?.product?.personCount
        val contactId = beneficiary
        val unitTypeList = viewModel.selectedActivity?.product?.type
        return fetcher.fetchNorvinoPlusActivities(
            location,
            date,
            contactId,
            unitTypeList,
            searchCriteria
        )
    }
}
