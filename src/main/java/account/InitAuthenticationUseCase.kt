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

    override suspend fun run() {
        authenticationService.initAuthentication()
    }
}
