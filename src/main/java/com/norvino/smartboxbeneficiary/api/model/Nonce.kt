/*
 * Wraps a single nonce string as one immutable value object.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Nonce(
    val nonce: String
)
