package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * The customer of an order; billingAddress defaults to null when it is the same as address. The
 * email names a guest, who has no account the server could take it from.
 */
@Serializable
data class OrderCreationCustomer(
    val fullName: String,
    val isEmailSubscribed: Boolean,
    val address: OrderCreationCustomerAddress,
    val billingAddress: OrderCreationCustomerAddress? = null,
    val email: String? = null,
)
