/*
 * A zero-argument callback that calls the view model's refine-location click handler directly.
 */
package com.norvino.beneficiary.booking.activities.map

internal class RefineLocationRefAction(private val viewModel: ActivitiesMapViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.onRefineLocationButtonClicked()
    }
}
