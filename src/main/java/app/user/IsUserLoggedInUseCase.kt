/*
 * Reports logged in exactly when the repository returns a non-null user.
 */
package app.user

class IsUserLoggedInUseCase(private val userRepository: UserRepository) : suspend () -> Boolean {

    override suspend fun invoke() = userRepository.getUser() != null
}
