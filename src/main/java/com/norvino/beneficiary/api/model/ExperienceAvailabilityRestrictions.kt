/*
 * Wraps a single string so it serializes as a one-field object.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceAvailabilityRestrictions(
        val value: String
)
