/*
 * A parcelable copy of Country2. The code is required, while the name may be null and stays null
 * in both directions.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.place.Country2

@Parcelize
data class CountryDTO(val code: String, val name: String?) : Parcelable {

    fun toCountry() = Country2(code, name)

    companion object {
        fun fromCountry(voucherProductCountry: Country2) = CountryDTO(
            code = voucherProductCountry.code,
            name = voucherProductCountry.name
        )
    }
}
