/*
 * Holds an optional coordinate pair; either value may be null.
 */
package com.norvino.smartboxbeneficiary.api.model

import java.math.BigDecimal

data class PartnerLocation(
    val longitude: BigDecimal? = null,
    val latitude: BigDecimal? = null,
)
