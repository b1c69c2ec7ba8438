package app.state2

import app.di2.SuspendableAction
import session.SessionStore

class GetSettingValueUseCase(
    private val settingsRepository: SessionStore
) : SuspendableAction<Boolean> {
    /**
     * Reports whether the on-boarding has been viewed.
     */
    override suspend fun run(): Boolean =
        settingsRepository.isOnBoardingViewed()
}
