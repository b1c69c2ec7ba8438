/*
 * Supplies country locales from a LocaleProvider, wrapped in ResultState. getSupportedLocales
 * returns the provider's full list, and getLocalesByCodes builds on it to keep only the locales
 * whose country matches a requested code, sorted by display name.
 */
package data.checkout

import api.errors.BaseError
import app.error.toErrorResult
import app.util.ResultState
import cart.service.LocaleProvider
import cart.service.LocaleRepository
import java.util.Locale

class CountryRepositoryImpl(
    private val countryDataSource: LocaleProvider,
) : LocaleRepository {

    companion object {
        /**
         * Orders locales by country name in the default display locale, so the order depends on
         * the device language.
         */
        private class CountryDisplayNameComparator : Comparator<Locale> {
            override fun compare(first: Locale, second: Locale): Int {
                return compareValues(first.displayCountry, second.displayCountry)
            }
        }
    }

    override fun getSupportedLocales(): ResultState<List<Locale>> {
        return try {
            ResultState.Success(countryDataSource.getLocales())
        } catch (e: Throwable) {
            ResultState.Error(reason = BaseError("Error retrieving countries", cause = e))
        }
    }

    /**
     * Matching ignores case, so the codes "fr" and "DE" select the FR and DE locales, and with
     * English display names the result is France, then Germany. An empty code list gives an empty
     * success.
     */
    override fun getLocalesByCodes(codes: List<String>): ResultState<List<Locale>> {
        return try {
            val locales = getSupportedLocales()
            when (locales) {
                is ResultState.Error -> locales // Propagate the error
                is ResultState.Success -> {
                    // Filter locales that match any of the country codes
                    ResultState.Success(
                        locales.data
                            .filter { locale ->
                                // Match the country code with the provided codes
                                codes.any { code -> code.equals(locale.country, ignoreCase = true) }
                            }
                            .sortedWith(CountryDisplayNameComparator())
                    )
                }
            }
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }

}
