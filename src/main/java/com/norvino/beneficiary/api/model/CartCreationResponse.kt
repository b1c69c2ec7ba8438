/*
 * Serializable result holding an id and its items; decoding fails when either field is absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CartCreationResponse(
    val id: String,
    val items: List<CartCreationResponseItem>,
)
