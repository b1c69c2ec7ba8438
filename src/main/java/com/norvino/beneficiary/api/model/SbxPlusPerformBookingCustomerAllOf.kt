/*
 * Carries only the optional billingAddress, which decodes to null when the JSON omits it.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SbxPlusPerformBookingCustomerAllOf (

    @SerialName(value = "billingAddress")
    val billingAddress : BillingAddress? = null
)
