package deleteaccount

import account2.DeleteAccountUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import state.StateHolder

/**
 * Asks the server to delete the user's account: Loading while the request runs, then Success or
 * Error as the use case answers.
 */
class DeleteAccountViewModel(
    private val deleteAccountUseCase: DeleteAccountUseCase,
) : StateHolder<DeleteAccountState>() {

    suspend fun deleteAccount() {
        mutableState.update { DeleteAccountState.Loading }
        val deleted = try {
            deleteAccountUseCase.run()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures other than the use case's own (network, attestation) also end in Error.
            false
        }
        mutableState.update { if (deleted) DeleteAccountState.Success else DeleteAccountState.Error }
    }
}
