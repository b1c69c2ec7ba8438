/*
 * Returns the token from the repository, which may be null.
 */
package app.user

import app.di2.SuspendableAction

class GetAuthTokenUseCase(
    private val repository: UserRepository,
) : SuspendableAction<String?> {
    override suspend fun run(): String? {
        return repository.getToken()
    }
}
