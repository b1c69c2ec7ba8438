/*
 * Locale comparison helpers plus a wrapper that gives a Context the manager's chosen locale.
 * Language and country must both match in the stricter comparison.
 */
package app.bundle

import android.content.Context
import app.locale2.LocaleUtils
import java.util.Locale
import locale2.LanguageManager

fun Locale.matchesLanguageAndCountry(compare: Locale): Boolean {
    return country == compare.country && language == compare.language
}

fun Locale.matchesCountry(compare: Locale): Boolean {
    return country == compare.country
}

fun LanguageManager.withLocale(context: Context): Context {
    val locale = getLocale()
    // Falls back to the unchanged context when no locale is set or applyLocale returns null.
    return if (locale != null) LocaleUtils.applyLocale(context, locale)
        ?: context else context
}
