/*
 * Immutable data class pairing a non-null error code string with a message string.
 */
package com.norvino.smartboxbeneficiary.api.model

data class BadRequestError(
    val code:String,
    val message:String
)
