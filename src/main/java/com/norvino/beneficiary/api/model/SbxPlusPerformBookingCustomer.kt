/*
 * Holds a booking customer's details as a kotlinx.serialization model; the four contact strings
 * are required, while billingAddress defaults to null when absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SbxPlusPerformBookingCustomer(

    @SerialName(value = "firstName")
    val firstName: String,

    @SerialName(value = "lastName")
    val lastName: String,

    @SerialName(value = "email")
    val email: String,

    @SerialName(value = "phoneNumber")
    val phoneNumber: String,

    @SerialName(value = "billingAddress")
    val billingAddress: BillingAddress? = null
)
