package app.state2

import app.di2.SuspendableAction
import session.ConsentRepository

/**
 * Checks if the marketing is flag enabled or not.
 */
class GetMarketingFlagUseCase(
    private val appSessionCache: ConsentRepository
) : SuspendableAction<Boolean> {

    /**
     * Reports the consent repository's marketing flag exactly as stored.
     */
    override suspend fun run(): Boolean = appSessionCache.isMarketingEnabled()
}
