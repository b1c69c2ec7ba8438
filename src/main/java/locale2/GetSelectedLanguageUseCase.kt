package locale2

import app.di2.SuspendableAction
import session.SessionStore
import java.util.Locale

/**
 * Reads the persisted locale straight from the session store, so it can differ from
 * LanguageManager's in-memory selection.
 */
class GetSelectedLanguageUseCase(
    private val settingsRepository: SessionStore,
) : SuspendableAction<Locale?> {
    /**
     * Retrieves the currently selected language settings.
     *
     * @return [Locale] The locale of the selected language, or null if none is stored.
     */
    override suspend fun run(): Locale? = getStoredLocale()

    /**
     * Fetches the locale from the settings repository.
     *
     * @return [Locale] The locale of the selected language, or null if none is stored.
     */
    fun getStoredLocale() = settingsRepository.getLocale()
}
