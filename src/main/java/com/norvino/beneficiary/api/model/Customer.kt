/*
 * Serializable customer contact record; all four string fields are required when decoding.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Customer(
        val firstName: String,
        val lastName: String,
        val email: String,
        val phoneNumber: String
)
