/*
 * Holds a booking id with an optional exchange price that is null by default.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ProductBookingSbxPlus(
    val id: String,
    val exchangePrice: Price? = null,
)
