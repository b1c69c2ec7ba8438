/*
 * Serializable availability entry holding an id, a price, a duration and two optional fields.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * durationType and isSellable default to null, so input may omit them.
 */
@Serializable
data class ActivityAvailability(
    val id: String,
    val price: Price,
    val duration: Int,
    val durationType: String? = null,
    val isSellable: Boolean? = null
)
