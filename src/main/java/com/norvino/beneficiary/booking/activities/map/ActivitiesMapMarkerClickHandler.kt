/*
 * Passes a map marker click, with the IDs of the activities at that marker and the marker's
 * position, on to the view model's onMapMarkerClicked.
 */
package com.norvino.beneficiary.booking.activities.map

import com.google.android.gms.maps.model.LatLng

internal class ActivitiesMapMarkerClickHandler(
    private val viewModel: ActivitiesMapViewModel,
) : (List<String>, LatLng) -> Unit {
    fun handleMarkerClick(
        activityIDs: List<String>,
        markerPosition: LatLng,
    ) {
        viewModel.onMapMarkerClicked(
            ids = activityIDs,
            position = markerPosition,
        )
    }

    /**
     * Implementing the function type lets an instance be passed directly as a marker-click
     * callback; invoking it just delegates to handleMarkerClick.
     */
    override fun invoke(
        activityIDs: List<String>,
        markerPosition: LatLng,
    ) {
        handleMarkerClick(
            activityIDs = activityIDs,
            markerPosition = markerPosition,
        )
    }
}
