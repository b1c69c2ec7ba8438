/*
 * Shipping part of a cart-update response, holding only the fee.
 */
package com.norvino.beneficiary.api.model

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CartUpdateShippingResponse(
    @Contextual val fee: BigDecimal,
)
