/*
 * A zero-argument callback that hides the find-me button synchronously, without launching a
 * coroutine.
 */
package com.norvino.beneficiary.booking.activities.map

internal class RefreshMapAction(private val viewModel: ActivitiesMapViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.updateMapState(
            showFindMeButton = false
        )
    }
}
