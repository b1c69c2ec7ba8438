/*
 * Serializable wrapper carrying one string under the key nonce.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Nonce(val nonce: String)
