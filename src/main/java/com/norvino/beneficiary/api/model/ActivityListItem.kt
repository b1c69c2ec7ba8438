/*
 * Holds one activity entry for kotlinx.serialization: identity, booking flags, experiences and
 * partner are required, and the remaining display fields are optional.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Fields with null defaults may be missing from the input; a missing field without a default makes
 * decoding fail.
 */
@Serializable
data class ActivityListItem(
	val id: String,
	val name: String,
	val isInstantBooking: Boolean,
	val isBedbank: Boolean,
	val experiences: List<BaseIdentity>,
	val partner: ActivityListPartner,
	val peopleNumber: String? = null,
	val averageRating: Float? = null,
	val availability: ActivityAvailability? = null,
	val reviewsNumber: Int? = null,
	val images: List<Image>? = null,
)
