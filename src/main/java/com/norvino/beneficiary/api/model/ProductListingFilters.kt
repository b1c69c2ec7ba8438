/*
 * Serializable model of the available filters, plus an optional map of applied string values per
 * key.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductListingFilters(
    val available: List<Filter>,
    val applied: Map<String, List<String>>? = null,
)
