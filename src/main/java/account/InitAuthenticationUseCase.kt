package account

import app.di2.SuspendableAction

/**
 * Use case for initializing the authentication module.
 *
 * @property authenticationService The authentication service.
 */
class InitAuthenticationUseCase(
    private val authenticationService: AuthenticationService
) : SuspendableAction<Unit> {

    /**
     * Initialization is a logout, so any previously stored session is cleared on start.
     */
    override suspend fun execute() {
        authenticationService.logout()
    }
}
