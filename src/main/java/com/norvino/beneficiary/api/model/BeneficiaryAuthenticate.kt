/*
 * Serializable login details that pair an email and password with a brand and country.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BeneficiaryAuthenticate(
    val email: String,
    val password: String,
    val brand: String,
    val country: String,
)
