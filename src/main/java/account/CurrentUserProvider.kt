package account

import app.session.Endpoints
import app.di2.SuspendableAction

/**
 * Use case for retrieving the current user.
 *
 * @property authenticationService The authentication service.
 */
class CurrentUserProvider(
    private val authenticationService: AuthenticationService
): SuspendableAction<Endpoints> {
    /**
     * Executes the use case to retrieve the current user.
     *
     * @return The current user.
     */
    override suspend fun run(): Endpoints {
        return authenticationService.getCurrentUser()
    }
}
