package app.state2

import session.SessionStore

class ClearSettingsUseCase(
    private val settingsRepository: SessionStore
) {
    /**
     * Delegates to refreshSession on the session store; nothing else is cleared here.
     */
    suspend fun clearSettings() =
        settingsRepository.refreshSession()
}
