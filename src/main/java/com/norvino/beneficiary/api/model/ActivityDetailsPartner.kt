/*
 * Models a partner within activity details for kotlinx.serialization, with each property bound to
 * the same-named key; name and location are required, and every other field decodes as null when
 * its key is absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unless the Json instance sets encodeDefaults, fields still at their null default are left out
 * when encoding.
 */
@Serializable
data class ActivityDetailsPartner(
    @SerialName("name")
    val name: String,
    @SerialName("location")
    val location: Location,
    @SerialName("id")
    val id: String? = null,
    @SerialName("supplementalCharges")
    val supplementalCharges: String? = null,
    @SerialName("certifications")
    val certifications: List<BaseValueModel>? = null,
    @SerialName("contacts")
    val contacts: List<Contact>? = null,
    @SerialName("tripadvisorRating")
    val tripadvisorRating: Float? = null,
    @SerialName("tripadvisorReviewCount")
    val tripadvisorReviewCount: Int? = null,
    @SerialName("tripadvisorUrl")
    val tripadvisorUrl: String? = null
)
