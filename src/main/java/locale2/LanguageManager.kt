package locale2

import app.util.AppLogger
import app.util.decapitalize
import session.FeatureFlags
import session.SessionStore
import java.util.Locale

/**
 * Holds the selected and confirmed locales in memory. Resolution alone may set the selected one;
 * confirmed is set only when loading from or writing to the session store.
 */
@Suppress("TooManyFunctions")
class LanguageManager constructor(
    private val settingsRepository: SessionStore,
    private val locationToggles: FeatureFlags,
    private val availableLocales: Array<Locale>,
    private val defaultLocale: Locale,
    private val logger: AppLogger
) {
    companion object {
        const val MAX_COUNT: Int = 8
    }

    private var selectedLocale: Locale? = null
    private var confirmedLocale: Locale? = null

    /**
     * Counts the number of filtered locales that match the specified country.
     *
     * @param country The country to count locales for.
     * @return The number of locales associated with the country.
     */
    private fun countLocalesForCountry(country: String): Int =
        getFilteredLocales().count { it.country == country }

    /**
     * Finds a locale that matches the specified language.
     *
     * @param locale The locale containing the language to match.
     * @return The matching [Locale], or null if no match is found.
     */
    private fun findLocaleByLanguage(locale: Locale): Locale? =
        availableLocales.find { it.language == locale.language }

    /**
     * Checks if a locale is supported based on available locales.
     *
     * @param locale The [Locale] to check.
     * @return `true` if the locale is supported; `false` otherwise.
     */
    private fun isSupported(locale: Locale): Boolean =
        findLocaleByLanguage(locale) != null


    /**
     * Converts the string to lower case using the default locale.
     *
     * @return The lower case string according to the default locale.
     */
    private fun String.toLowerCaseLocale(): String {
        return this.lowercase(Locale.getDefault())
    }

    /**
     * Returns country specific number of locales
     *
     * @return the number of available locales for the country selected.
     */
    fun countLocalesInCountry(): Int {
        // With nothing selected, this counts locales whose country is empty.
        return countLocalesForCountry(selectedLocale?.country ?: "")
    }

    /**
     * Returns the current locale if set, or retrieves the default locale.
     *
     * @return Locale based on generated or provided Locale
     */
    fun getLocaleOrDefault(): Locale = selectedLocale ?: Locale.getDefault()


    /**
     * Retrieves the language code based on the currently selected locale, capitalized and formatted.
     *
     * @return A string representing the language code, capitalized and formatted.
     */
    fun getLanguageCode(): String =
        (selectedLocale?.language ?: defaultLocale.language).toLowerCaseLocale().decapitalize()

    /**
     * Retrieves the list of available locales as an [ArrayList] of [Locale].
     *
     * @return An array list of available locales.
     */
    fun getLocaleList(): List<Locale> {
        // Builds a new list from the filtered array, re-evaluated against the flags on each call.
        return getFilteredLocales().toList()
    }

    /**
     * Filters the available locales based on the current feature flags.
     *
     * @return An array of filtered [Locale] objects.
     */
    fun getFilteredLocales(): Array<Locale> {
        return availableLocales.filter {
            // Each clause keeps a country only while its flag is on, e.g. IE needs isVisible();
            // other countries always pass.
            !(it.country == "IE" && !(locationToggles.isVisible && it.country == "IE")) &&
                    !(it.country == "DK" && !(locationToggles.isLocked && it.country == "DK")) &&
                    !(it.country == "SE" && !(locationToggles.isReadOnly && it.country == "SE"))&&
                    !(it.country == "DE" && !(locationToggles.isEnabled && it.country == "DE"))
        }.toTypedArray()
    }

    /**
     * Gets the country code for the currently selected or default locale, capitalized.
     *
     * @return A string representing the current country code, capitalized.
     */
    fun getCountryCode(): String {
        return (selectedLocale?.country ?: defaultLocale.country).uppercase(Locale.getDefault())
    }

    /**
     * The suffix that marks the language-specific variant of a remote config key, e.g. "_fr".
     */
    fun getLanguageSuffix(): String = "_" + getLanguageCode()

    /**
     * Gets the formatted locale key based on the country and language codes.
     *
     * @return A string representing the formatted locale key.
     */
    fun getLocaleKey(): String {
        val text = getCountryCode().toLowerCaseLocale().decapitalize()
        return if ((text == "Ch" || text == "Be")) {
            text + getLanguageCode().toLowerCaseLocale().decapitalize()
        } else {
            text
        }
    }

    /**
     * Gets the locale path based on the country code and language code.
     *
     * @return A string representing the locale path.
     */
    fun getLocalePath(): String {
        val b = getCountryCode().toLowerCaseLocale().decapitalize()
        return if (b == "Ch")
            getCountryCode().toLowerCaseLocale()+"/"+getLanguageCode().toLowerCaseLocale()
        else getCountryCode().toLowerCaseLocale()
    }

    /**
     * Retrieves the currently confirmed locale.
     *
     * @return The confirmed locale if set, or null otherwise.
     */
    fun getConfirmedLocale(): Locale? = confirmedLocale

    /**
     * Resolves to a new locale or returns the currently selected one.
     *
     * @return A resolved [Locale].
     */
    fun getOrResolveLocale(): Locale =
        selectedLocale ?: resolveLocale().also { selectedLocale = it }

    /**
     * The locale in use: the selected one, resolved first when nothing is selected yet.
     */
    fun getLocale(): Locale = getOrResolveLocale()

    /**
     * Getter for the current locale
     */
    fun getSelectedLocale(): Locale? = selectedLocale

    /**
     * Retrieves the index of the currently selected locale.
     *
     * @return The index of the selected locale, or 0 if none is selected.
     */
    fun getSelectedIndex() = when (selectedLocale) {
        null -> 0
        else -> getFilteredLocales().let { locale -> locale.indexOf(selectedLocale) }.let {
            // A missing selection and a selection absent from the filtered list both map to index
            // 0.
            if (it == -1) 0 else it
        }
    }

    /**
     * Checks whether there is more than one locale for the current country.
     *
     * @return `true` if there are multiple locales; `false` otherwise.
     */
    fun hasMultipleCountryLocales(): Boolean {
        return countLocalesInCountry() > 1
    }

    /**
     * Loads the stored locale from the settings, if available.
     */
    fun loadStoredLocale() {
        // Loads only when nothing is selected, so an in-memory choice is never replaced; a null
        // stored value leaves both fields null.
        if (selectedLocale == null) {
            settingsRepository.getLocale()?.also {
                selectedLocale = it
                confirmedLocale = it
            }
        }
    }

    /**
     * Resolves the best locale to use based on available locales and settings.
     *
     * @return A [Locale] resolved according to the application logic.
     */
    fun resolveLocale(): Locale {
        // Starts from the stored locale, not selectedLocale, and falls back to the device default.
        var locale: Locale = settingsRepository.getLocale() ?: Locale.getDefault()
        logger.logDebug("LanguageManager", "selectedLocale($selectedLocale) localLocale($locale)")
        locale = if (availableLocales.size > 1) {
            // Exact match uses Locale equality; otherwise match by language only, then English,
            // then the first entry. E.g. stored de_AT with de_DE available gives de_DE.
            if (locale !in availableLocales) {
                if (isSupported(locale)) {
                    findLocaleByLanguage(locale)
                } else {
                    if (isSupported(Locale("en", ""))) {
                        findLocaleByLanguage(Locale("en", ""))
                    } else {
                        availableLocales[0]
                    }
                }
            } else locale
        } else {
            // With one or no available locale, picks from the flag-filtered list at the selected
            // index.
            getFilteredLocales().getOrNull(getSelectedIndex())
        } ?: availableLocales.getOrNull(0) ?: defaultLocale

        // An existing selection is kept, but the resolved value is still returned.
        if (selectedLocale == null) {
            selectedLocale = locale
        }
        return locale
    }

    /**
     * Stores the specified locale and updates the selected and confirmed locale.
     *
     * @param locale The [Locale] to store.
     */
    fun storeLocale(locale: Locale) {
        // Persists first, then updates both in-memory fields so they match the stored value.
        settingsRepository.saveLocale(locale)
        selectedLocale = locale
        confirmedLocale = locale
    }
}
