/*
 * Serializable result of a promo code check, giving the discount type, its amount kept as a
 * string, and the amount's currency.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromoCodeValidationResponse(
    val code: String,
    val type: Type,
    val amount: String,
    val currencyCode: String
) {
    /**
     * The JSON names come from SerialName, not from the value property.
     */
    @Serializable
    enum class Type(val value: String) {
        @SerialName("percentage")
        PERCENTAGE("percentage"),
        @SerialName("fixed_amount")
        FIXED_AMOUNT("fixed_amount")
    }
}
