/*
 * Serializable pair of optional coordinates; the BigDecimal fields need a contextual serializer
 * registered in the serializers module.
 */
package com.norvino.beneficiary.api.model

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PartnerLocation (
    @Contextual
    val longitude: BigDecimal? = null,
    @Contextual
    val latitude: BigDecimal? = null
)
