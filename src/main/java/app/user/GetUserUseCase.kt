/*
 * Returns the current user from the repository, or null.
 */
package app.user

import app.di2.SuspendableAction

class GetUserUseCase(
    private val repository: UserRepository
) : SuspendableAction<UserLegacy?> {

    override suspend fun run(): UserLegacy? = repository.getUser()
}
