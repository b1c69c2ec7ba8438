/*
 * Serializable model for one shipping option, with carrier and method codes, titles, fees and
 * currency, all as strings.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Only methodTitle has a default, so it may be left out of the input.
 */
@Serializable
data class ShippingMethodsListItem(
    val carrierCode: String,
    val methodCode: String,
    val carrierTitle: String,
    val originalShippingFee: String,
    val shippingFee: String,
    val currencyCode: String,
    val methodTitle: String? = null,
)
