/*
 * Serializable product line for creating a cart, with prices held as strings and salesPrice
 * defaulting to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CartCreationProductItem(
    val id: String,
    val price: String,
    val salesPrice: String? = null
)
