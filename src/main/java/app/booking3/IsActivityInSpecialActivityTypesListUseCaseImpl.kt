/*
 * Reports whether a booking flow string appears in the remote config special activity types list,
 * working on the Default dispatcher.
 */
package app.booking3

import app.booking.activity.BookingFlowCheck
import app.config2.getSpecialActivityTypesList
import app.di7.RemoteConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsActivityInSpecialActivityTypesListUseCaseImpl(
    private val firebaseRemoteConfig: RemoteConfigRepository,
) : BookingFlowCheck {
    override suspend operator fun invoke(bookingFlow: String) = withContext(Dispatchers.Default) {
        // A blank flow answers false without reading remote config.
        if (bookingFlow.isBlank()) {
            false
        } else {
            firebaseRemoteConfig.getSpecialActivityTypesList().contains(bookingFlow)
        }
    }
}
