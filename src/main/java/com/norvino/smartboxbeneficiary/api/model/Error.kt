/*
 * Pairs an error code with a message, both required non-null strings.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Error (
    val code: String,
    val message: String
)
