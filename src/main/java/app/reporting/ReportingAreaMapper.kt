package app.reporting

import app.analytics.adobe.Market
import java.util.Locale

/**
 * Maps a device country code to the reporting area sent with analytics events: the same market
 * names the Adobe service reports (BB for Belgium, BN for the Netherlands, BG for every other or
 * missing country).
 */
object ReportingAreaMapper {
    /**
     * Lowercases with Locale.ROOT so "BE" and "be" match under any device locale. Null falls
     * straight to the default; for example, "DE" and null both give BG.
     */
    fun fromCountryCode(countryCode: String?): String =
        when (countryCode?.lowercase(Locale.ROOT)) {
            "be" -> Market.BB.name
            "nl" -> Market.BN.name
            else -> Market.BG.name
        }
}
