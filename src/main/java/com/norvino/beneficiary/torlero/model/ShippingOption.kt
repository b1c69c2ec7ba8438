/*
 * Holds one shipping choice mapped from JSON, keeping prices, amounts and percentages as strings
 * and mapping each key through @Json.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null and has no default, so its Moshi adapter rejects a missing key or an
 * explicit null for any field.
 */
@JsonClass(generateAdapter = true)
data class ShippingOption(
    @Json(name = "_uid") val uid: String,
    @Json(name = "shippingName") val shippingName: String,
    @Json(name = "active") val isActive: Boolean,
    @Json(name = "code") val code: String,
    @Json(name = "priceAmount") val priceAmount: String,
    @Json(name = "priceCurrencyCode") val priceCurrencyCode: String,
    @Json(name = "deliveryInfo") val deliveryInfo: String,
    @Json(name = "logisticsPlatform") val logisticsPlatform: String,
    @Json(name = "isDiscounted") val isDiscounted: Boolean,
    @Json(name = "discountOrderAmount") val discountOrderAmount: String,
    @Json(name = "discountPercentage") val discountPercentage: String
)
