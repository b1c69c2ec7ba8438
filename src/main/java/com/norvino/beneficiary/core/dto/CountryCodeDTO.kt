/*
 * A parcelable copy of a CountryCode. Both code and name are required and are copied field for
 * field in each direction.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.order.CountryCode

@Parcelize
data class CountryCodeDTO(val code: String, val name: String) : Parcelable {

    fun toCountryCode() = CountryCode(code, name)

    companion object {
        fun fromCountryCode(countryCode: CountryCode) = CountryCodeDTO(
            code = countryCode.code,
            name = countryCode.name
        )
    }
}
