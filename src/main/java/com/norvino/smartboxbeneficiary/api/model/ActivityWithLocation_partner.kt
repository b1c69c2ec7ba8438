package com.norvino.smartboxbeneficiary.api.model

import java.math.BigDecimal

/**
 * Coordinates are BigDecimal, so equality is scale-sensitive: a latitude of 1.0 differs from 1.00.
 */
data class ActivityWithLocation_partner( val id:String,
                                         val city:   String,
                                         val regionName: String,
                                         val longitude: BigDecimal,
                                         val latitude: BigDecimal)
