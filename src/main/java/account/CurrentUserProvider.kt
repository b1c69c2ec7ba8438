package account

import app.auth.Endpoints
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
    override fun run(): Endpoints {
        // Not suspending, so the service must answer from state it already holds.
        return authenticationService.getCurrentUser()
    }
}
