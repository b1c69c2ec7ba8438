/*
 * Gives an activity's partner its id, city, region and map coordinates as serializable fields.
 */
package com.norvino.beneficiary.api.model

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ActivityWithLocation_partner( val id:String,
                                         val city:   String,
                                         val regionName: String,
                                         val longitude: @Contextual BigDecimal,
                                         val latitude: @Contextual BigDecimal)
