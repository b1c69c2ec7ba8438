/*
 * Works out the user's country dial code and checks phone numbers with libphonenumber.
 * getNetworkCountryCode reads the network ISO from TelephonyManager and falls back to the
 * RegionSettings default. detectDefaultCountry maps that ISO to a CountryList entry, passes its
 * dial code to the caller's callback, then returns the same code.
 */
package app.country

import android.content.Context
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import region.RegionSettings

object PhoneUtils {

    // Network country ISO, or the default region's ISO when the network reports none
    @JvmStatic
    fun getNetworkCountryCode(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var networkCountry = telephonyManager.networkCountryIso
        val defaultCountry = RegionSettings.getInstance().defaultCountryIso

        return if (networkCountry.isBlank()) {
            defaultCountry
        } else {
            networkCountry
        }
    }

    @JvmStatic
    fun detectDefaultCountry(
        context: Context,
        updateDefaultCountryCode: (String) -> Unit
    ): String {
        val countryCode = PhoneUtils.getNetworkCountryCode(context)

        // first throws NoSuchElementException when no entry's isoCode equals the ISO exactly,
        // including letter case.
        val country = CountryList.getCountries().first { it.isoCode == countryCode }

        updateDefaultCountryCode(country.dialCode)

        return country.dialCode
    }

    // A blank phone counts as valid; otherwise the full number must parse and validate
    @JvmStatic
    fun isValidPhone(phone: String, fullPhoneNumber: String): Boolean {
        if (phone.isNotBlank()) {
            return try {
                val phoneUtil = PhoneNumberUtil.getInstance()
                // The region hint is the literal string "UNSPECIFIED", so parsing succeeds only
                // when fullPhoneNumber carries its own leading plus and country code.
                val phoneNumber = phoneUtil.parse(fullPhoneNumber, Phonenumber.PhoneNumber.CountryCodeSource.UNSPECIFIED.name)
                phoneUtil.isValidNumber(phoneNumber)
            } catch (e: Exception) {
                false
            }
        }
        return true
    }
}
