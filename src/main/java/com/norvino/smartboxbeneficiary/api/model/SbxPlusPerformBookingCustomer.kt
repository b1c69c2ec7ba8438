/*
 * Customer contact details for performing a booking; only billingAddress is optional and defaults
 * to null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class SbxPlusPerformBookingCustomer (
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
    val billingAddress: BillingAddress? = null
)
