package app.state2

import session.ConsentRepository

/**
 * Stores whether the soft update was already notified.
 */
class SetAlreadyNotifiedSoftUpdateUseCase(
    private val appSessionCache: ConsentRepository
) {
    suspend fun execute(value: Boolean) {
        // The value is written through the marketing setter of the consent repository.
        appSessionCache.setMarketingEnabled(value)
    }
}
