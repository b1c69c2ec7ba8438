/*
 * Serializable result of setting shipping, holding a currency code, a total kept as a string, and
 * shipping details.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SetShippingMethodsResponse(
    val currencyCode: String,
    val total: String,
    val shipping: SetShippingMethodsResponseShipping,
)
