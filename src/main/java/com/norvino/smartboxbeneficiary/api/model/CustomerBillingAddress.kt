package com.norvino.smartboxbeneficiary.api.model

/**
 * The customer's billing information
 * @param firstName The customer's first name
 * @param lastName The customer's last name
 * @param email The customer's email
 * @param phoneNumber The customer's phone number
 * @param billingAddress The customer's billing address
 */

data class CustomerBillingAddress(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
    val billingAddress: BillingAddress
)
