/*
 * Describes a partner by required city; every other field defaults to null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Partner(
    val city: String,
    val id: String? = null,
    val regionName: String? = null,
    val certifications: Array<PartnerCertifications>? = null
)
