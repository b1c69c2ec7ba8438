/*
 * Serializable promotion with a required code and an optional amount string.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderCreationPromo(
    val code: String,
    val amount: String? = null,
)
