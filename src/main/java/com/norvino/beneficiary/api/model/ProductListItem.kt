/*
 * One product entry of a listing, with price, rating and reviews.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Sale price, discount and images default to null when input omits them.
 */
@Serializable
data class ProductListItem(
    val id: String,
    val name: String,
    val rating: Float,
    val reviewsNumber: Int,
    val price: BuyerPrice,
    val salePrice: BuyerPrice? = null,
    val discount: ProductDiscount? = null,
    val images: List<Image>? = null,
)
