/*
 * Serializable partner data for activity lists: location must be present, while certifications and
 * Tripadvisor fields become null when absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityListPartner(
	val location: ActivityListPartnerLocation,
	val certifications: List<BaseValueModel>? = null,
	val tripadvisorRating: Float? = null,
	val tripadvisorReviewCount: Int? = null,
	val tripadvisorUrl: String? = null
)
