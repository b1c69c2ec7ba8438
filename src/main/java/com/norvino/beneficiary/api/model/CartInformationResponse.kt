package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * A cart as the cart API returns it; amounts are decimal strings in currencyCode, and promotion
 * and shipping are absent until set.
 */
@Serializable
data class CartInformationResponse(
    val total: String,
    val subtotal: String,
    val totalWithDiscount: String,
    val currencyCode: String,
    val items: List<CartInformationResponseItem>,
    val promotion: CartInformationResponsePromotion? = null,
    val shipping: CartInformationResponseShipping? = null
)
