package app.state2

import app.di2.SuspendableAction
import session.ConsentRepository

/**
 * Checks if the notifications is flag enabled or not.
 */
class GetNotificationsFlagUseCase(
    private val appSessionCache: ConsentRepository
) : SuspendableAction<Boolean> {

    /**
     * Reports the consent repository's notifications flag exactly as stored.
     */
    override suspend fun run(): Boolean = appSessionCache.isNotificationsEnabled()
}
