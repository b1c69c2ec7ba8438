/*
 * One shipping method as read from JSON, with title, subtitle, icon type, its list of
 * ShippingOption and an isEbox flag, all required.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import shipping.ShippingIconType

@JsonClass(generateAdapter = true)
data class ShippingMethodItem(
    @Json(name = "title")
    val title: String,
    @Json(name = "subtitle")
    val subtitle: String,
    @Json(name = "iconType")
    val iconType: ShippingIconType,
    @Json(name = "items")
    val items: List<ShippingOption>,
    @Json(name = "isEbox")
    val isEbox: Boolean,
)
