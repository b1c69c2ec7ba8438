/*
 * Serializable cart promotion: a code and its amount as a string.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CartInformationResponsePromotion(
    val code: String,
    val amount: String
)
