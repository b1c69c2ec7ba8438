package app.analytics3

import app.reporting.ReportingAreaMapper
import locale2.LanguageManager
import java.util.Locale

class ReportingAreaProvider(
    private val languageManager: LanguageManager
) {
    /**
     * Returns the reporting area for the country of the language manager's locale.
     */
    val reportingArea: String
        get() {
            // A null locale or country passes null to the mapper, which decides the fallback area.
            val deviceCountryCode = languageManager.getSelectedLocale()?.country?.lowercase(Locale.getDefault())
            return ReportingAreaMapper.fromCountryCode(deviceCountryCode)
        }
}
