/*
 * Does the same as the voucher action. It launches in viewModelScope, saves the temporary booking
 * search criteria, then hides the find-me button, and invoke returns before either step finishes.
 */
package com.norvino.beneficiary.booking.activities.map

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class LaunchVoucherRefreshAction(private val viewModel: ActivitiesMapViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.saveBookingTempSearchCriteriaUseCase()
            viewModel.updateMapState(
                showFindMeButton = false
            )
        }
    }
}
