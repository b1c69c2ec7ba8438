/*
 * Serializable model holding the shipping fee, kept as a string.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SetShippingMethodsResponseShipping(
    val fee: String,
)
