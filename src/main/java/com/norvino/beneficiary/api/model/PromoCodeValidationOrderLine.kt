/*
 * Serializable order line that identifies a product only by its string ID.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PromoCodeValidationOrderLine(
    val productId: String,
)
