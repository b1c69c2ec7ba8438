/*
 * Moshi-mapped request body for updating a cart item: the product reference plus language, brand
 * and country strings.
 */
package com.norvino.beneficiary.api.model

import com.squareup.moshi.Json

data class CartUpdateCartItemPayload(
    @Json(name = "product")
    val product: CartUpdateCartItemPayloadProductInfo,
    @Json(name = "language")
    val language: String,
    @Json(name = "brand")
    val brand: String,
    @Json(name = "country")
    val country: String
)
