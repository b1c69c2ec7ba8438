/*
 * Describes one shipping option with its carrier, price, delivery text and discount data. Every
 * property is non-null and has no default, so the adapter requires all nine keys.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class ShippingOption(
    @Json(name = "shippingName") val shippingName: String,
    @Json(name = "logisticsPlatform") val logisticsPlatform: String,
    @Json(name = "code") val code: String,
    @Json(name = "price") val price: PriceLegacy,
    @Json(name = "deliveryInfo") val deliveryInfo: String,
    @Json(name = "active") val active: Boolean,
    @Json(name = "discountPercentage") val discountPercentage: BigDecimal,
    @Json(name = "isDiscounted") val isDiscounted: Boolean,
    @Json(name = "discountOrderAmount") val discountOrderAmount: BigDecimal,
)
