/*
 * Logs the current user out: tracks a logout event carrying the stored token, clears the user,
 * flushes tracking, then resets vouchers.
 */
package app.user

import app.di2.SuspendableAction
import app.tracking.events.LogoutSuccessfulEvent
import app.tracking3.TrackingController
import app.vouchers.ResetVouchersUseCase

class ClearCurrentUserUseCaseLegacy(
    private val repository: UserRepository,
    private val analyticsHelper: TrackingController,
    private val clearRegisteredVoucherUseCase: ResetVouchersUseCase,
) : SuspendableAction<Unit> {
    override suspend fun run() {
        // The token is read before clearUser runs, so the event gets the value stored beforehand.
        val authToken = repository.getToken()
        analyticsHelper.track(LogoutSuccessfulEvent(authToken))
        repository.clearUser()
        analyticsHelper.flush()
        clearRegisteredVoucherUseCase()
    }
}
