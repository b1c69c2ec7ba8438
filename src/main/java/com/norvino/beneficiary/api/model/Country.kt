/*
 * Serializable country with a required code and an optional name that defaults to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Country(
    val code: String,
    val name: String? = null
)
