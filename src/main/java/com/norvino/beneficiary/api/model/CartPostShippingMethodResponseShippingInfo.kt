/*
 * Holds the shipping fee, kept as a string, read and written through Moshi.
 */
package com.norvino.beneficiary.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartPostShippingMethodResponseShippingInfo (
    @Json(name = "fee") val fee: String,
)
