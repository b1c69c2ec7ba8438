/*
 * Does the same as RefreshMapAction: it synchronously updates the map state to hide the find-me
 * button.
 */
package com.norvino.beneficiary.booking.activities.map

internal class ReloadMapAction(private val viewModel: ActivitiesMapViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.updateMapState(
            showFindMeButton = false
        )
    }
}
