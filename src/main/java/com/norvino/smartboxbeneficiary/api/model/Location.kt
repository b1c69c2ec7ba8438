/*
 * Describes a place by required city and address; region, postal code and coordinates default to
 * null.
 */
package com.norvino.smartboxbeneficiary.api.model

import java.math.BigDecimal

data class Location(
    val city: String,
    val address: String,
    val regionName: String? = null,
    val postalCode: String? = null,
    val longitude: BigDecimal? = null,
    val latitude: BigDecimal? = null
)
