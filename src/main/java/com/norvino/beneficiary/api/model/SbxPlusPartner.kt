/*
 * Partner record read from and written to JSON via kotlinx.serialization, each property bound to
 * its SerialName key.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only city lacks a default, so decoding fails without its key; other absent keys yield null.
 */
@Serializable
data class SbxPlusPartner(
    @SerialName("city")
    val city: String,
    @SerialName("id")
    val id: String? = null,
    @SerialName("regionName")
    val regionName: String? = null,
    @SerialName("certifications")
    val certifications: List<PartnerCertifications>? = null,
    @SerialName("tripadvisorRating")
    val tripadvisorRating: Float? = null,
    @SerialName("tripadvisorReviewCount")
    val tripadvisorReviewCount: Int? = null,
    @SerialName("tripadvisorUrl")
    val tripadvisorUrl: String? = null,
)
