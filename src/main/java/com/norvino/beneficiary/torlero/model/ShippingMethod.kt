/*
 * Describes one shipping method as read from JSON; the items key fills options, and all five
 * properties are required.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShippingMethod(
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String,
    @Json(name = "iconType") val iconType: String,
    @Json(name = "isEbox") val isEbox: Boolean,
    @Json(name = "items") val options: List<ShippingOption>
)
