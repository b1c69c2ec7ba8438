/*
 * Serializable booking record; the exchange price defaults to null when the input omits it.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductBookingSbxPlus(
    val id: String,
    val exchangePrice: Price? = null
)
