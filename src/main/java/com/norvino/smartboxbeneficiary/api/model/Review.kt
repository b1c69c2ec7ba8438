/*
 * Stores one review whose rating is a BigDecimal, keeping exact decimal digits; recommended alone
 * may be null.
 */
package com.norvino.smartboxbeneficiary.api.model

import java.math.BigDecimal

import org.threeten.bp.f_2

data class Review(
    val rating: BigDecimal,
    val date: f_2,
    val author: String,
    val comment: String,
    val recommended: Boolean? = null
)
