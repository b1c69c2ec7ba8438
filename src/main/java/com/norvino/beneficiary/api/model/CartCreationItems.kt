/*
 * Serializable cart-creation entry that wraps exactly one product under the key product.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CartCreationItems(
    val product: CartCreationProductItem
)
