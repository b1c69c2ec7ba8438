package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * An experience of a product, with the location of its partner; images default to null when the
 * payload has none.
 */
@Serializable
data class ProductExperience(
    val id: String,
    val name: String,
    val partner: ExperienceListPartner,
    val images: List<Image>? = null
)
