/*
 * Builds the list from libphonenumber on every call; nothing is cached.
 */
package app.country

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Countries a phone number can be entered for: each region libphonenumber supports, with its
 * lower-case ISO code (as TelephonyManager reports it) and its dial code ("+33").
 */
object CountryList {

    data class Country(
        val isoCode: String,
        val dialCode: String
    )

    @JvmStatic
    fun getCountries(): List<Country> {
        val phoneUtil = PhoneNumberUtil.getInstance()
        /**
         * Regions are sorted by their upper-case code before being lower-cased, so "DE" becomes
         * isoCode "de" with dialCode "+49". Locale.ROOT keeps the lower-casing the same in every
         * device locale.
         */
        return phoneUtil.supportedRegions.sorted().map { region ->
            Country(
                isoCode = region.lowercase(Locale.ROOT),
                dialCode = "+" + phoneUtil.getCountryCodeForRegion(region)
            )
        }
    }
}
