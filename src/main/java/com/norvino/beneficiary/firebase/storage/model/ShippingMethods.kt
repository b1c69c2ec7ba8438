/*
 * Shipping configuration read from JSON, where the key shippingMethods fills shippingMethodItems
 * and a missing availableCountries gives an empty list.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShippingMethods(
    @Json(name = "webviewUrl")
    val webviewUrl: String,
    @Json(name = "shippingMethods")
    val shippingMethodItems: List<ShippingMethodItem>,
    @Json(name = "availableCountries")
    val availableCountries: List<String> = emptyList(),
)
