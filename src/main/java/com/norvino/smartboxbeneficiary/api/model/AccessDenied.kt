/*
 * Holds a code string and a message for a denied-access response.
 */
package com.norvino.smartboxbeneficiary.api.model

data class AccessDenied(
    val code: String,
    val message: String
)
