/*
 * Repeats Customer's four contact fields and adds a required billing address, encoded as a nested
 * object.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerBillingAddress(
        val firstName: String,
        val lastName: String,
        val email: String,
        val phoneNumber: String,
        val billingAddress: BillingAddress
)
