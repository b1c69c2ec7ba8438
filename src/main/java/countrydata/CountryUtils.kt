package countrydata

import android.content.Context
import app.country.CountryList
import app.country.CountryLookup
import com.norvino.beneficiary.api.model.Country

/**
 * The country list of the country pickers.
 */
object CountryUtils {

    /**
     * Every country a phone number can be entered for that has a name string, with its upper-case
     * ISO code and its name in the context's language, sorted by name.
     */
    fun getAllCountries(context: Context): List<Country> =
        CountryList.getCountries().mapNotNull { country ->
            CountryLookup.resolveCountryId(country.isoCode)?.let { nameId ->
                Country(code = country.isoCode.uppercase(), name = context.getString(nameId))
            }
        }.sortedBy { it.name }

    /**
     * The countries of [countries] whose name contains [query], ignoring case.
     */
    fun searchCountries(countries: List<Country>, query: String): List<Country> =
        countries.filter { it.name.orEmpty().contains(query, ignoreCase = true) }
}
