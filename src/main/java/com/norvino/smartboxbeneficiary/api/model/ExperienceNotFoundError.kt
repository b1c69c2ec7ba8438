package com.norvino.smartboxbeneficiary.api.model

/**
 * Error to return when no experience exists for the provided criteria.
 */

data class ExperienceNotFoundError(
    val code: String,
    val message: String
)
