/*
 * An amount with its currency code, each defaulting when absent from JSON; toMoney copies the two
 * fields into a Price2.
 */
package com.norvino.beneficiary.domain.legacy.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.place.Price2
import java.io.Serializable
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PriceLegacy(
        @Json(name = "amount")
        val amount: BigDecimal = BigDecimal.ZERO,
        @Json(name = "currencyCode")
        val currencyCode: String = ""
) : Serializable {

    fun toMoney(): Price2 {
        return Price2(amount, currencyCode)
    }
}
