package app.state2

import session.ConsentRepository

/**
 * Stores whether the account deletion was already asked.
 */
class SetAlreadyAskAccountDeletionUseCase(
    private val appSessionCache: ConsentRepository
) {
    suspend fun execute(value: Boolean) {
        // The value is written through the notifications setter of the consent repository.
        appSessionCache.setNotificationsEnabled(value)
    }
}
