/*
 * Serializable cart product; prices stay strings, and a missing salesPrice decodes to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CartInformationResponseItemProduct(
    val id: String,
    val price: String,
    val format: String,
    val salesPrice: String? = null
)
