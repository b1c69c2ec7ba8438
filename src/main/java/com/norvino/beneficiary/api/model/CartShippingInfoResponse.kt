/*
 * Cart shipping quote with a currency code, a string total and a nested shipping fee; Moshi
 * requires every field.
 */
package com.norvino.beneficiary.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartShippingInfoResponse(
    @Json(name = "currencyCode") val currencyCode: String,
    @Json(name = "total") val total: String,
    @Json(name = "shipping") val shipping: CartPostShippingMethodResponseShippingInfo,
)
