/*
 * Full partner record: city, name, address and postal code are required, while all other fields
 * default to null.
 */
package com.norvino.smartboxbeneficiary.api.model

import java.math.BigDecimal

data class PartnerDetails(
    val city: String,
    val name: String,
    val address: String,
    val postalCode: String,
    val id: String? = null,
    val regionName: String? = null,
    val certifications: Array<PartnerCertifications>? = null,
    val phoneNumber: String? = null,
    val supplementalCharges: String? = null,
    val longitude: BigDecimal? = null,
    val latitude: BigDecimal? = null
)
