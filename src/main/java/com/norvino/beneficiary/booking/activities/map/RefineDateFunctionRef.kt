/*
 * A zero-argument callback that forwards to the view model's refine-date click handler.
 */
package com.norvino.beneficiary.booking.activities.map

internal class RefineDateFunctionRef(private val viewModel: ActivitiesMapViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.onRefineDateButtonClicked()
    }
}
