/*
 * Serializable code-and-name pair in which both fields must be present and non-null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Universe(
    val code: String,
    val name: String
)
