package locale2

import java.security.InvalidParameterException
import java.util.Locale

class ChangeLanguageUseCase(
    private val languageManager: LanguageManager
) {
    /**
     * Changes the current locale to the specified new locale.
     *
     * @param locale The new locale to set. If `null`, an exception is thrown.
     * @return The new locale that has been applied.
     * @throws InvalidParameterException if the new locale is `null`.
     */
    suspend fun changeLocale(locale: Locale?): Locale = applyLocale(locale)

    /**
     * Applies the specified locale to the application.
     *
     * @param locale The locale to be applied.
     * @return The applied locale.
     * @throws InvalidParameterException if the new locale is `null`.
     */
    fun applyLocale(locale: Locale?): Locale {
        // Rejects null before storing, so nothing is persisted or selected for a null locale.
        if (locale == null) throw InvalidParameterException("Impossible to change to a null locale")
        // Persists the locale and also sets the manager's selected and confirmed locale.
        languageManager.storeLocale(locale)
        return locale
    }
}
