/*
 * Wraps a single token string as a value compared by its content.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Token(
    val token: String
)
