/*
 * Serializable item pairing an id with a nested product; neither field has a default.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CartCreationResponseItem(
    val id: String,
    val product: CartCreationResponseItemProduct,
)
