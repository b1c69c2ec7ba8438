/*
 * Process-wide singleton, created eagerly in the companion. The country is read from the default
 * locale on every access, so a locale change shows on the next read.
 */
package region

import java.util.Locale

/**
 * Region settings of the device: the country to fall back to when the network reports none.
 */
class RegionSettings private constructor() {

    /**
     * ISO country code of the default locale, lower-case like TelephonyManager.networkCountryIso.
     */
    val defaultCountryIso: String
        get() = Locale.getDefault().country.lowercase(Locale.ROOT)

    companion object {
        private val instance = RegionSettings()

        @JvmStatic
        fun getInstance(): RegionSettings = instance
    }
}
