/*
 * Pairs an error code with its message in one immutable value.
 */
package com.norvino.smartboxbeneficiary.api.model

data class InvalidCredentialsError(
    val code: String,
    val message: String
)
