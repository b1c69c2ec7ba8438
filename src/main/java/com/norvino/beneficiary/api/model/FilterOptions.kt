/*
 * Serializable filter choice: value is required; label and count default to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class FilterOptions(
    val value: String,
    val label: String? = null,
    val count: Int? = null,
)
