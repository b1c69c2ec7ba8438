/*
 * Pairs an amount, stored as a Float, with its currency code.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Price(
    val amount: Float,
    val currencyCode: String,
)
