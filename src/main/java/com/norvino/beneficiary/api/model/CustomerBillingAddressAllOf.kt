/*
 * Only the billing address that CustomerBillingAddress adds beyond Customer's contact fields.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerBillingAddressAllOf(
        val billingAddress: BillingAddress
)
