package com.norvino.beneficiary.api.model

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Required name, address and postalCode have no defaults, so decoding fails on JSON missing any of
 * them; every other property defaults to null and may be absent. BigDecimal has no built-in
 * serializer, so the coordinates rely on one registered contextually in the SerializersModule,
 * otherwise serialization fails at runtime.
 */
@Serializable
@ExperimentalSerializationApi
data class PartnerDetailsAllOf (

    @SerialName("name")
    val name: String,

    @SerialName("address")
    val address: String,

    @SerialName("postalCode")
    val postalCode: String,

/* id of the partner */
    @SerialName("id")
    val id: String? = null,

/* supplemental charges the beneficiary will have to pay when using this partner */
    @SerialName("supplementalCharges")
    val supplementalCharges: String? = null,

/* partner's geography representation */
    @SerialName("longitude")
    @Contextual
    val longitude: BigDecimal? = null,

/* partner's geography representation */
    @SerialName("latitude")
    @Contextual
    val latitude: BigDecimal? = null,

    @SerialName("contacts")
    val contacts: List<Contact>? = null,

/* trip advisor rating of the partner */
    @SerialName("tripadvisorRating")
    val tripadvisorRating: Float? = null,

/* trip advisor number of reviews of the partner */
    @SerialName("tripadvisorReviewCount")
    val tripadvisorReviewCount: Int? = null,

/* trip advisor url of the partner */
    @SerialName("tripadvisorUrl")
    val tripadvisorUrl: String? = null

)
