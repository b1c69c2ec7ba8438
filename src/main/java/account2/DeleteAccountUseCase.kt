package account2

import account.AuthenticationService
import api.errors.BaseError
import app.di2.SuspendableAction
import app.util.AppLogger
import com.norvino.beneficiary.domain.attestation.AttestationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAccountUseCase(
    private val repository: AuthenticationService,
    private val attestationService: AttestationService,
    private val logger: AppLogger,
) : SuspendableAction<Boolean> {

    /**
     * True only if the nonce fetch and deleteAccount both finish. A BaseError from either is logged
     * verbosely and gives false; other exceptions propagate.
     */
    override suspend fun run(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val nonce = attestationService.fetchNonce()
                // Needs the nonce fetched just above.
                repository.deleteAccount(nonce)
                true
            } catch (ex: BaseError) {
                logger.logVerbose("DeleteAccountUseCase", "error on delete user account ${ex.message}")
                false
            }
        }
    }

    @Suppress("unused")
    companion object DeleteAccountUseCaseCompanion
}
