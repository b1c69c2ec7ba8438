/*
 * Shipping choice for a cart order, given as required carrier and method codes with no defaults.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CartOrderCreationShipping(
    @SerialName("carrierCode")
    val carrierCode: String,
    @SerialName("methodCode")
    val methodCode: String
)
