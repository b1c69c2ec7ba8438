/*
 * Product reference in cart updates, with a Moshi-generated adapter; format defaults to "ebox"
 * when not supplied.
 */
package com.norvino.beneficiary.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartUpdateCartItemPayloadProductInfo(
    @Json(name = "id")
    val id: String,
    @Json(name = "format")
    val format: String = "ebox"
)
