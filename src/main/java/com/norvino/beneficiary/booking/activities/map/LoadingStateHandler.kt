package com.norvino.beneficiary.booking.activities.map

// Loading State Handler
internal class LoadingStateHandler(private val viewModel: ActivitiesMapViewModel) {
    /**
     * Only acts when the flag is false; a true call leaves markers and the loading event
     * untouched.
     */
    suspend operator fun invoke(isLoading: Boolean) {
        if (!isLoading) {
            // An empty list clears markers, so stale pins from an earlier search never stay on the
            // map.
            if (viewModel.loadedActivities.isNotEmpty()) {
                viewModel.markersState.addMarkers(viewModel.loadedActivities)
                viewModel.markersState.updateMarkers(viewModel.loadedActivities)
            } else {
                viewModel.markersState.clearMarkers()
            }

            viewModel.uiStateFlow.value = MapEvent.IsActivitiesLoading(false)
        }
    }
}
