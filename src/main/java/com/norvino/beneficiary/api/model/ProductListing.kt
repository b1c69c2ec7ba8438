/*
 * Pairs a page of product items with paging and filter data.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Every field is required in input; none has a default.
 */
@Serializable
data class ProductListing(
    val paging: Pagination,
    val filters: ProductListingFilters,
    val `data`: List<ProductListItem>,
)
