package app.user

import app.di2.SuspendableAction

class GetUserUseCase(
    private val repository: UserRepository
) : SuspendableAction<UserLegacy?> {

    /**
     * Null when no user is stored.
     */
    override suspend fun execute(): UserLegacy? = repository.getUser()
}
