/*
 * deleteAccount runs as one suspending call: it sets Loading, awaits the use case, clears local
 * user data only after a successful deletion, and publishes the final state last.
 */
package deleteaccount

import account2.DeleteAccountUseCase
import app.state2.SetAlreadyAskAccountDeletionUseCase
import app.user.ClearCurrentUserUseCaseLegacy
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import locale2.ClearSelectedLanguageUseCase
import state.StateHolder

/**
 * Asks the server to delete the user's account: Loading while the request runs, then Success or
 * Error as the use case answers.
 */
class DeleteAccountViewModel(
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val clearCurrentUserUseCase: ClearCurrentUserUseCaseLegacy,
    private val clearSelectedLanguageUseCase: ClearSelectedLanguageUseCase,
    private val setAlreadyAskAccountDeletionUseCase: SetAlreadyAskAccountDeletionUseCase,
) : StateHolder<DeleteAccountState>() {

    suspend fun deleteAccount() {
        mutableState.update { DeleteAccountState.Loading }
        // A CancellationException is rethrown so a cancelled call stays cancelled instead of
        // ending in Error; the state then stays at Loading.
        val deleted = try {
            deleteAccountUseCase.run()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures other than the use case's own (network, attestation) also end in Error.
            false
        }
        // After a failure nothing local is cleared, so the current user and the selected language
        // stay as they were.
        if (deleted) {
            // The deleted account is cleared here as the "more" tab's log-out clears it.
            clearCurrentUserUseCase.run()
            clearSelectedLanguageUseCase.run()
            setAlreadyAskAccountDeletionUseCase.execute(false)
        }
        // Success is published only after the three clearing calls return; an exception from any
        // of them leaves the state at Loading.
        mutableState.update { if (deleted) DeleteAccountState.Success else DeleteAccountState.Error }
    }
}
