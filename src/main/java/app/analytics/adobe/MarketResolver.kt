/*
 * Maps the selected locale's country to a Market, and gives its enum name for page names.
 */
package app.analytics.adobe

import locale2.LanguageManager
import java.util.Locale

class MarketResolver(
    private val languageManager: LanguageManager
) {
    fun resolveMarket(): Market {
        val locale = languageManager.getSelectedLocale()
        // Country matching ignores case; a null locale, a null country or any other country gives
        // Market.BG.
        return when (locale?.country?.lowercase(Locale.getDefault())) {
            "be" -> Market.BB
            "nl" -> Market.BN
            else -> Market.BG
        }
    }

    fun resolveMarketName(): String = resolveMarket().name
}
