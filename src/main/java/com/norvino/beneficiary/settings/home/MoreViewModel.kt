/*
 * Holds the More screen state, which two paths write. observerUser mirrors the current-user stream
 * into UserAuthenticated or LoggedOut, and handleAuthenticationAction reacts to a one-off request.
 * Whichever writes later decides what is shown.
 */
package com.norvino.beneficiary.settings.home

import app.state2.SetAlreadyAskAccountDeletionUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import locale2.ClearSelectedLanguageUseCase
import state.StateHolder
import app.user.ClearCurrentUserUseCaseLegacy
import app.user.GetUserUseCase
import app.user.ObserveUserUseCase

class MoreViewModel(
    private val clearCurrentUserUseCase: ClearCurrentUserUseCaseLegacy,
    private val getCurrentUserUseCase: GetUserUseCase,
    private val observeCurrentUserUseCase: ObserveUserUseCase,
    private val clearSelectedLanguageUseCase: ClearSelectedLanguageUseCase,
    private val setAlreadyAskAccountDeletionUseCase: SetAlreadyAskAccountDeletionUseCase
) : StateHolder<MoreUiState?>() {

    /**
     * With no user, Pending is shown briefly. With a user, force chooses between marking
     * Unverified and a full sign-out that resets user, language and the account-deletion flag
     * before Verified.
     */
    suspend fun handleAuthenticationAction(force: Boolean) {
        when (getCurrentUserUseCase.run()) {
            null -> {
                // Emit a one-shot state, then reset it shortly after
                mutableState.update { MoreUiState.Pending }
                // Resetting to null lets a later call set Pending again as a real change, since a
                // state flow does not re-emit an equal value.
                delay(10)
                mutableState.update { null }
            }

            else -> {
                if (force.not()) {
                    mutableState.update { MoreUiState.Unverified }
                } else {
                    clearCurrentUserUseCase.run()
                    clearSelectedLanguageUseCase.run()
                    setAlreadyAskAccountDeletionUseCase.execute(false)
                    mutableState.update { MoreUiState.Verified }
                }
            }
        }
    }

    /**
     * Suspends while the user stream runs, so the caller's scope decides when observing stops.
     */
    suspend fun observerUser() {
        observeCurrentUserUseCase.run()
            .collect { user ->
                try {
                    when (user) {
                        null -> mutableState.update { MoreUiState.LoggedOut }

                        else -> mutableState.update { MoreUiState.UserAuthenticated(user.email) }
                    }
                } catch (e: CancellationException) {
                }
            }
    }

}
