/*
 * Serializable pairing of an activity id with its PartnerLocation; decoding needs both fields.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLocation(
	val id: String,
	val partner: PartnerLocation
)
