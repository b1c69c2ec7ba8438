/*
 * Holds one partner's details for an experience; city, name and address are required, and every
 * other field defaults to null when absent.
 */
package com.norvino.smartboxbeneficiary.api.model

import java.math.BigDecimal

/**
 * Data-class equality and hashCode compare the certifications array by reference, not by its
 * contents.
 */
data class PartnerDetailsForExperience(
    val city: String,
    val name: String,
    val address: String,
    val id: String? = null,
    val regionName: String? = null,
    val certifications: Array<PartnerCertifications>? = null,
    val postalCode: String? = null,
    val phoneNumber: String? = null,
    val supplementalCharges: String? = null,
    val longitude: BigDecimal? = null,
    val latitude: BigDecimal? = null,
)
