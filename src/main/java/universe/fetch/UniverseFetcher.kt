/*
 * Suspends while the user repository loads the user, then returns that result.
 */
package universe.fetch

import app.user.UserRepository

class UniverseFetcher(private val repository: UserRepository) {

    suspend fun fetch() = repository.getUser()

}
