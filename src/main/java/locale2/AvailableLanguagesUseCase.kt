package locale2

import app.di2.SuspendableAction
import java.util.Locale

class AvailableLanguagesUseCase(
    private val languageManager: LanguageManager
) : SuspendableAction<List<Locale>> {
    /**
     * Retrieves the list of available locales when called.
     *
     * @return A list of available [Locale] objects.
     */
    override suspend fun run(): List<Locale> {
        return getAvailableLocales()
    }

    /**
     * Retrieves the list of available locales from the [LanguageManager].
     *
     * @return A list of available [Locale] objects.
     */
    fun getAvailableLocales(): List<Locale> {
        // Loads the stored selection first, only if none is in memory; the list itself is filtered
        // by the current flags.
        languageManager.loadStoredLocale()
        return languageManager.getLocaleList()
    }
}
