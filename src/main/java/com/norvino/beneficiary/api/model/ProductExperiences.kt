package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * One page of the experiences included in a product.
 *
 * @param paging the paging data of the whole result
 * @param data the experiences of this page
 */
@Serializable
data class ProductExperiences(
    val paging: Pagination,
    val `data`: List<ProductExperience>
)
