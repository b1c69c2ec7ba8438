/*
 * Holds a billing address as a kotlinx-serializable data class whose JSON keys match the property
 * names exactly.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless the six fields without defaults are present, while title, addressLine2 and
 * subRegion may be absent and then become null.
 */
@Serializable
data class BillingAddress(
    @SerialName("firstName")
    val firstName: String,
    @SerialName("lastName")
    val lastName: String,
    @SerialName("addressLine1")
    val addressLine1: String,
    @SerialName("postalCode")
    val postalCode: String,
    @SerialName("city")
    val city: String,
    @SerialName("country")
    val country: Country,
    @SerialName("title")
    val title: String? = null,
    @SerialName("addressLine2")
    val addressLine2: String? = null,
    @SerialName("subRegion")
    val subRegion: String? = null,
)
