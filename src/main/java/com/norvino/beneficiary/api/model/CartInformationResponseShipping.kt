/*
 * Serializable cart shipping: fee and titles as strings; a missing originalFee decodes to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CartInformationResponseShipping(
    val fee: String,
    val methodTitle: String,
    val carrierTitle: String,
    val originalFee: String? = null
)
