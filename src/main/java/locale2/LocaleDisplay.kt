package locale2

import java.util.Locale

/**
 * Provides a full display name of the locale in its own language,
 * capitalizing the first character of the language.
 *
 * @return The full display name in the format "Country - Language".
 */
fun Locale.getFullDisplayName(): String {
    val displayCountry = getDisplayCountry(this)
    var displayLanguage = getDisplayLanguage(this)
    if (displayLanguage.isNotEmpty()) {
        val firstChar = displayLanguage[0]
        displayLanguage = buildString {
            // Title-cases only a lowercase first letter with this locale's rules, e.g. French
            // France gives "France - Français".
            append(if (firstChar.isLowerCase()) firstChar.titlecase(this@getFullDisplayName) else firstChar.toString())
            append(displayLanguage.substring(1))
        }
    }
    return "$displayCountry - $displayLanguage"
}
