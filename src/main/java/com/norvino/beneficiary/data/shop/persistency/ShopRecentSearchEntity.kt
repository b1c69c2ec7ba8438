/*
 * Value holder keyed by country and language; filters and timestamp may be null.
 */
package com.norvino.beneficiary.data.shop.persistency

data class ShopRecentSearchEntity(
    val country: String,
    val language: String,
    val label: String,
    val type: String,
    val criteria: String,
    val filters: String?,
    val timestamp: Long?,
)
