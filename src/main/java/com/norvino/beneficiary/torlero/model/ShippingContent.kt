/*
 * Holds shipping data read from JSON, with the _uid key mapped to uid; all three properties are
 * required.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShippingContent(
    @Json(name = "_uid") val uid: String,
    @Json(name = "shippingMethods") val shippingMethods: List<ShippingMethod>,
    @Json(name = "availableCountries") val availableCountries: List<String>
)
