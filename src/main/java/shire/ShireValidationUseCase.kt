/*
 * Checks the stored user's Shire token on the IO dispatcher, and logs in again with the stored
 * email and password when the token is invalid. Credentials come from UserRepository, the token
 * check goes through Config, and the re-login goes through LoginUseCase. It returns Success for a
 * valid token or a successful re-login. It returns Error when no credentials are stored, when the
 * check reports ERROR, or when the re-login fails.
 */
package shire

import account.LoginUseCase
import api.errors.BaseError
import app.user.UserRepository
import app.util.AppLogger
import app.util.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShireValidationUseCase(
    private val userRepository: UserRepository,
    private val loginUseCase: LoginUseCase,
    private val repository: Config,
    private val logger: AppLogger
) {

    suspend operator fun invoke(): ResultState<Unit> = withContext(Dispatchers.IO) {
        val storedCredentials = userRepository.getCredentials()

        logger.logDebug(TAG, "Validating Shire")

        if (storedCredentials == null) {
            logger.logDebug(TAG, "No user logged")
            return@withContext ResultState.Error(reason = BaseError("No user logged"))
        }

        // A blank token is treated as invalid without asking the repository
        val shireStatus = if (storedCredentials.shireToken.isBlank()) {
            ShireStatus.INVALID
        } else {
            repository.validateShire(storedCredentials.shireToken)
        }

        logger.logDebug(TAG, "Shire status: $shireStatus")

        when (shireStatus) {
            ShireStatus.VALID -> {
                return@withContext ResultState.Success(Unit)
            }
            ShireStatus.INVALID -> {
                logger.logDebug(TAG, "Shire re authentication")
                // Only the Error case of the login result is inspected; any other result counts as
                // a successful re-authentication and falls through to the final Success.
                val result = loginUseCase.login(
                    storedCredentials.email,
                    storedCredentials.password
                )

                if (result is ResultState.Error) {
                    logger.logDebug(TAG, "Problem on re-authentication")
                    return@withContext ResultState.Error(reason = BaseError("Problem on re-authentication"))
                }

                logger.logDebug(TAG, "Success")
            }
            // Unlike INVALID, an ERROR status does not attempt a re-login.
            ShireStatus.ERROR -> {
                logger.logDebug(TAG, "Problem checking login")
                return@withContext ResultState.Error(reason = BaseError("Problem checking login"))
            }
        }

        ResultState.Success(Unit)
    }

    companion object {
        private const val TAG = "ShireValidationUseCase"
    }
}
