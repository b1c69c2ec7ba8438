/*
 * Moshi model holding the same three optional Tripadvisor fields as SbxPlusPartner, under
 * identical JSON keys.
 */
package com.norvino.beneficiary.api.model

import com.squareup.moshi.Json

/**
 * Absent keys leave fields null.
 */
data class SbxPlusPartnerAllOf(

    @Json(name = "tripadvisorRating")
    val tripadvisorRating: Float? = null,

    @Json(name = "tripadvisorReviewCount")
    val tripadvisorReviewCount: Int? = null,

    @Json(name = "tripadvisorUrl")
    val tripadvisorUrl: String? = null,

)
