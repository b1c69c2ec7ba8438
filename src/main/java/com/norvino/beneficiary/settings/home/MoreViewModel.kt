package com.norvino.beneficiary.settings.home

import app.state2.SetAccountDeletionAskedUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import locale.ClearSelectedLanguageUseCase
import state.StateHolder
import app.user.ClearCurrentUserUseCase
import app.user.GetUserUseCase
import app.user.ObserveUserUseCase

class MoreViewModel(
    private val clearCurrentUserUseCase: ClearCurrentUserUseCase,
    private val getCurrentUserUseCase: GetUserUseCase,
    private val observeCurrentUserUseCase: ObserveUserUseCase,
    private val clearSelectedLanguageUseCase: ClearSelectedLanguageUseCase,
    private val setAlreadyAskAccountDeletionUseCase: SetAccountDeletionAskedUseCase
) : StateHolder<MoreUiState?>() {

    suspend fun handleAuthenticationAction(force: Boolean) {
        when (getCurrentUserUseCase.run()) {
            null -> {
                // Emit a one-shot state, then reset it shortly after
                events.update { MoreUiState.Pending }
                // The short delay lets collectors see Pending before the reset to null, so the
                // same state can be emitted again later.
                delay(10)
                events.update { null }
            }

            else -> {
                // Without force the user is only marked Unverified; the forced path logs out,
                // clears the language and resets the account-deletion flag before emitting
                // Verified.
                if (force.not()) {
                    events.update { MoreUiState.Unverified }
                } else {
                    clearCurrentUserUseCase.run()
                    clearSelectedLanguageUseCase.run()
                    setAlreadyAskAccountDeletionUseCase.execute(false)
                    events.update { MoreUiState.Verified }
                }
            }
        }
    }

    suspend fun observerUser() {
        observeCurrentUserUseCase.run()
            .collect { user ->
                try {
                    // A null user maps to LoggedOut; otherwise the state carries the user's email.
                    when (user) {
                        null -> events.update { MoreUiState.LoggedOut }

                        else -> events.update { MoreUiState.UserAuthenticated(user.email) }
                    }
                } catch (e: CancellationException) {
                }
            }
    }

}
