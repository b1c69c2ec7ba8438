/*
 * Holds one partner's location, contact and rating data for kotlinx serialization; only city,
 * name, address and postalCode are required, and other fields default to null when absent.
 */
package com.norvino.beneficiary.api.model

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PartnerDetails(
    val city: String,
    val name: String,
    val address: String,
    val postalCode: String,
    val id: String? = null,
    val regionName: String? = null,
    val certifications: List<PartnerCertifications>? = null,
    val supplementalCharges: String? = null,
    val longitude: @Contextual BigDecimal? = null,
    val latitude: @Contextual BigDecimal? = null,
    val contacts: List<Contact>? = null,
    val tripadvisorRating: Float? = null,
    val tripadvisorReviewCount: Int? = null,
    val tripadvisorUrl: String? = null
)
