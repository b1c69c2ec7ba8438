/*
 * Serializable filter range: value and count are required; upper and lower default to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class FilterRange(
    val value: String,
    val count: Int,
    val upper: Int? = null,
    val lower: Int? = null
)
