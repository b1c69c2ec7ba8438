package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * The customer of an order; billingAddress defaults to null when it is the same as address.
 */
@Serializable
data class OrderCreationCustomer(
    val fullName: String,
    val isEmailSubscribed: Boolean,
    val address: OrderCreationCustomerAddress,
    val billingAddress: OrderCreationCustomerAddress? = null,
)
