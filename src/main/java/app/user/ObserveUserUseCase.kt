/*
 * Hands back the repository's nullable-user flow without collecting it; callers collect it.
 */
package app.user

import app.di2.SuspendableAction
import kotlinx.coroutines.flow.Flow

class ObserveUserUseCase(
    private val repository: UserRepository
) : SuspendableAction<Flow<UserLegacy?>> {

    override suspend fun run(): Flow<UserLegacy?> = repository.observeUser()
}
