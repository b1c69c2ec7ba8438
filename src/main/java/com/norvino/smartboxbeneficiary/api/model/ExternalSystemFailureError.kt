package com.norvino.smartboxbeneficiary.api.model

/**
 * Error to return when the connection to the providers fails.
 */

data class ExternalSystemFailureError(
    val code: String,
    val message: String
)
