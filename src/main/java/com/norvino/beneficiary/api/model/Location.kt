/*
 * Serializable place record in which only city and address are required and the other fields
 * default to null.
 */
package com.norvino.beneficiary.api.model

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val city: String,
    val address: String,
    val regionName: String? = null,
    val postalCode: String? = null,
    @Contextual val longitude: BigDecimal? = null,
    @Contextual val latitude: BigDecimal? = null,
)
