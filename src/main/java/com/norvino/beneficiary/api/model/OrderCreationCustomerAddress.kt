/*
 * Holds the customer's name, phone and postal address for an order request, in a form
 * kotlinx.serialization can encode and decode.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails when any field without a default is missing, while title, addressLine2 and
 * subRegion fall back to null.
 */
@Serializable
data class OrderCreationCustomerAddress(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val addressLine1: String,
    val postalCode: String,
    val city: String,
    val country: Country,
    val title: String? = null,
    val addressLine2: String? = null,
    val subRegion: String? = null
)
