package com.norvino.smartboxbeneficiary.api.model

/**
 * Restriction to consider for picking the correct availability for the activity
 * @param value The restriction's value
 */

data class ExperienceAvailabilityRestrictions(
    val value: String
)
