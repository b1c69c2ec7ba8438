/*
 * Contract for storing the current user, credentials and token; only observeUser is non-suspending
 * and returns a Flow.
 */
package app.user

import kotlinx.coroutines.flow.Flow

interface UserRepository {
    suspend fun saveUser(user: UserLegacy)
    fun observeUser(): Flow<UserLegacy?>
    suspend fun clearUser()
    suspend fun getCredentials(): UserCredentialsLegacy?
    suspend fun getUser(): UserLegacy?
    suspend fun saveCredentials(credentials: UserCredentialsLegacy)
    suspend fun getToken(): String?
}
