package locale2

import app.di2.SuspendableAction
import session.SessionStore

/**
 * Clears through the session store only; LanguageManager's in-memory selection is not reset here.
 */
class ClearSelectedLanguageUseCase(
    private val settingsRepository: SessionStore,
) : SuspendableAction<Unit> {
    /**
     * Clears the selected language settings.
     */
    override suspend fun run() = clearSettings()

    /**
     * Clears the language settings from the repository.
     */
    fun clearSettings() = settingsRepository.clearLocale()
}
