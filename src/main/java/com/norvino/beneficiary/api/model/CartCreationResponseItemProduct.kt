package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * The product of a created cart item, as the cart API returns it.
 */
@Serializable
data class CartCreationResponseItemProduct(
    val id: String,
    val name: String,
)
