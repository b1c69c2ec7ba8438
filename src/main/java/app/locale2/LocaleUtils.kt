/*
 * Builds a Context whose configuration carries a given locale, or the one stored under the
 * "language" preference, and also sets that locale as the JVM default.
 */
package app.locale2

import android.content.Context
import androidx.preference.PreferenceManager
import java.util.Locale

object LocaleUtils {

    private fun readSavedLocale(context: Context): Locale? {
        val lang = PreferenceManager.getDefaultSharedPreferences(context).getString("language", null)
            ?: return null
        // A value with no '_' (a language without country) gets an empty country.
        val arr = lang.split('_')
        // For example, "fr_CA" gives language fr and country CA.
        return Locale(arr[0], arr.getOrElse(1) { "" })
    }

    fun applyLocale(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val config = context.resources.configuration
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /**
     * With no saved language, this returns the given context unchanged; otherwise it follows the
     * same steps as applyLocale.
     */
    fun applySavedLocale(context: Context): Context {
        val savedLocale = readSavedLocale(context) ?: return context

        Locale.setDefault(savedLocale)
        val config = context.resources.configuration
        config.setLocale(savedLocale)
        return context.createConfigurationContext(config)
    }
}
