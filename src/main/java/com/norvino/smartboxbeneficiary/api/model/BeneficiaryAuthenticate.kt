/*
 * Immutable data class holding email, password, brand and country as four non-null strings.
 */
package com.norvino.smartboxbeneficiary.api.model

data class BeneficiaryAuthenticate(
    val email: String,
    val password: String,
    val brand: String,
    val country: String
)
