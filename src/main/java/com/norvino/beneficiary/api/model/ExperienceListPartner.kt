/*
 * Serializable holder with one field: a partner location that reuses the
 * ActivityListPartnerLocation type.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceListPartner(
    val location: ActivityListPartnerLocation
)
