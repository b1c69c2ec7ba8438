package app.state2

import session.SessionStore

class GetSettingFlagUseCase(
    private val settingsRepository: SessionStore,
) {
    /**
     * Reports whether the session is a guest session.
     */
    suspend fun isSettingEnabled(): Boolean =
        settingsRepository.isGuest()
}
