/*
 * A no-argument callback that launches in the view model's scope. It saves the temporary booking
 * search criteria and then hides the find-me button.
 */
package com.norvino.beneficiary.booking.activities.map

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Action Functions
internal class LaunchVoucherAction(private val viewModel: ActivitiesMapViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.saveBookingTempSearchCriteriaUseCase()
            viewModel.updateMapState(
                showFindMeButton = false
            )
        }
    }
}
