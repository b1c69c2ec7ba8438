/*
 * Serializable price that pairs a floating-point amount with a currency code.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val amount: Float,
    val currencyCode: String
)
