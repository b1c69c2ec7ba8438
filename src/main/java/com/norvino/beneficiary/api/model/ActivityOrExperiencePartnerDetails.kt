package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

// Apply to both Activity and Experience
@Serializable
data class ActivityOrExperiencePartnerDetails(
    val name: String,
    val location: Location,

    val id: String? = null,
    val supplementalCharges: String? = null,
    val certifications: List<BaseValueModel>? = null,
    val contacts: List<Contact>? = null
)
