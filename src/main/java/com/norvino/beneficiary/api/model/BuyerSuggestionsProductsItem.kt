/*
 * Serializable product suggestion with price and image; salePrice and discount default to null
 * when absent from the input.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BuyerSuggestionsProductsItem(
    val id: String,
    val name: String,
    val price: BuyerPrice,
    val image: Image,
    val salePrice: BuyerPrice? = null,
    val discount: ProductDiscount? = null
)
