/*
 * Flat form of a user: email and country code are required, while the name, phone and billing
 * fields are nullable and default to null.
 */
package com.norvino.beneficiary.data.user.persistency

data class UserEntity(
    val email: String,
    val countryCode: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val billingFirstName: String? = null,
    val billingLastName: String? = null,
    val billingAddressOne: String? = null,
    val billingAddressTwo: String? = null,
    val billingCity: String? = null,
    val billingPostalCode: String? = null,
    val billingCountryCode: String? = null
)
