/*
 * Chooses a phone validation message by the locale's region: the 8-to-12 message for the four
 * listed countries, and a general message for any other region.
 */
package com.norvino.beneficiary.core.utils

import android.content.Context
import app.resources2.StringIds
import java.util.Locale

val countryCodes = listOf("BE", "NL", "LU", "CH")
val phoneLengths = countryCodes.associateWith { 12 }

fun Context.getPhoneValidationMessage(locale: Locale): String {
    // A locale with no region has an empty country, so it gets the general message.
    return if (locale.country in countryCodes) {
        getString(StringIds.customer_details_page_validate_phone_number_8_to_12)
    } else {
        getString(StringIds.validation_enter_valid_phone_number)
    }
}
