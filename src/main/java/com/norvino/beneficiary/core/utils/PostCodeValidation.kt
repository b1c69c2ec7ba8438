/*
 * Builds a post-code validation message for the locale's country. Listed countries get their
 * format put in place of the "postalCodeFormat" key; any other country gets the mandatory-field
 * message.
 */
package com.norvino.beneficiary.core.utils

import android.content.Context
import app.resources2.StringIds
import app.util.replaceKeyValue
import java.util.Locale

private val postCodeFormats = mapOf(
    "BE" to "0000 AB",
    "NL" to "0000 AB",
    "DK" to "0000",
    "SE" to "00000",
    "LU" to "0000",
    "FI" to "00000",
)

fun Context.getPostCodeValidationMessage(locale: Locale): String =
    postCodeFormats[locale.country]?.let {
        getString(StringIds.validation_enter_valid_post_code).replaceKeyValue(
            "postalCodeFormat",
            it
        )
    } ?: getString(StringIds.mandatory_field)
