/*
 * Builds one country-only Locale for every ISO 3166 two-letter code the JDK knows.
 */
package data.checkout

import cart.service.LocaleProvider
import java.util.Locale

class IsoCountryDataSource() : LocaleProvider {
    override fun getLocales(): List<Locale> {
        return Locale.getISOCountries().map { countryCode ->
            Locale("", countryCode)
        }
    }
}
