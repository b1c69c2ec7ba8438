/*
 * Serializable partner record where only city is required and the other fields default to null
 * when absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Partner (
    val city: String,
    val id: String? = null,
    val regionName: String? = null,
    val certifications: List<PartnerCertifications>? = null
)
