package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * A cart line: its own id and the product it holds.
 */
@Serializable
data class CartInformationResponseItem(
    val id: String,
    val product: CartInformationResponseItemProduct
)
