package com.norvino.beneficiary.booking.activities.map

import activity.model.Activity2 as Activity

// Loads the activities of a clicked map marker through the view model's use case
internal class ActivitiesMapMarkerResultFetcher(
    private val viewModel: ActivitiesMapViewModel,
    private val activities: List<Activity.MapActivity>,
) {
    /**
     * Each call runs the fetch again for the same activity list; no result is cached between
     * invocations.
     */
    suspend operator fun invoke() = viewModel.mapActivitiesFetcher(activities = activities)
}
