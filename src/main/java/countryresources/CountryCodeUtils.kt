package countryresources

import app.country.CountryList
import com.norvino.beneficiary.R

/**
 * Per-country resources of the country pickers, by lower-case ISO code.
 */
object CountryCodeUtils {

    /**
     * The flag drawable of [iso]. The app ships no flag art, so every country gets the same plain
     * placeholder shape.
     */
    fun getFlagResourceId(iso: String): Int = R.drawable.country_flag_placeholder

    /**
     * The dial code of [iso] ("+33"), or an empty string for a code that is not listed.
     */
    fun getPhoneCode(iso: String): String =
        CountryList.getCountries().firstOrNull { it.isoCode == iso }?.dialCode.orEmpty()
}
