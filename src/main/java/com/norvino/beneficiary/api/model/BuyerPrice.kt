/*
 * Serializable price that keeps the amount as text next to its currency code, both required.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BuyerPrice (
    val amount: String,
    val currencyCode: String
)
