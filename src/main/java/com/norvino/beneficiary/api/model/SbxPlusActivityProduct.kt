/*
 * Serializable product data: id, name and images are required, while description and exchangePrice
 * default to null when absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SbxPlusActivityProduct(
    val id: String,
    val name: String,
    val images: List<Image>,
    val description: String? = null,
    val exchangePrice: Price? = null,
)
