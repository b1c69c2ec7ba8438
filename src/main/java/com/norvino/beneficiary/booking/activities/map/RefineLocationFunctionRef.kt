/*
 * A zero-argument callback that forwards to the view model's refine-location click handler, the
 * same call RefineLocationRefAction makes.
 */
package com.norvino.beneficiary.booking.activities.map

internal class RefineLocationFunctionRef(private val viewModel: ActivitiesMapViewModel) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        viewModel.onRefineLocationButtonClicked()
    }
}
