/*
 * Sends a click result tagged "map" through the view model's use case and returns that ResultState
 * to the caller.
 */
package com.norvino.beneficiary.booking.activities.map

import app.util.ResultState

internal class FetchActivityDetailResult(private val viewModel: ActivitiesMapViewModel) {
    suspend operator fun invoke(): ResultState<kotlin.Unit> {
        return viewModel.sendClickResultUseCase("map")
    }
}
