/*
 * Decoded cart-update reply with the currency code, the total and the nested shipping fee.
 */
package com.norvino.beneficiary.api.model

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CartUpdateResponse(
    val currencyCode: String,
    @Contextual val total: BigDecimal,
    val shipping: CartUpdateShippingResponse,
)
