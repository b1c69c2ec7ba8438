/*
 * Carries an error code and message; an absent errors list decodes as null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Error (
    val code: String,
    val message: String,
    val errors: List<String>? = null
)
