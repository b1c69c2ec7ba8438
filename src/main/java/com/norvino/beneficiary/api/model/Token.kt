/*
 * Serializable credentials pairing token with customerId; shireToken may be absent and then
 * becomes null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Token(
    val token: String,
    val customerId: String,
    val shireToken: String? = null,
)
