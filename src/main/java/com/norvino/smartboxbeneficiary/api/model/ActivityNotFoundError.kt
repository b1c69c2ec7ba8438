/*
 * Carries an error's code and message, both required and non-null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ActivityNotFoundError(
    val code: String,
    val message: String
)
