/*
 * Serializable filter: name is required; label, options and ranges default to null when absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Filter(
    val name: String,
    val label: String? = null,
    val options: List<FilterOptions>? = null,
    val ranges: List<FilterRange>? = null
)
