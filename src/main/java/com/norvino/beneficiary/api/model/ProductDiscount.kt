/*
 * Serializable model whose type is read from snake_case wire names through @SerialName; each
 * constant repeats its wire name in value for code that needs the string.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A discount on a product: a percentage, a fixed amount, or free shipping. value is a decimal
 * string whose meaning depends on type.
 */
@Serializable
data class ProductDiscount(
    val type: Type,
    val value: String
) {

    @Serializable
    enum class Type(val value: String) {

        @SerialName("percentage")
        PERCENTAGE("percentage"),
        @SerialName("fixed_amount")
        FIXED_AMOUNT("fixed_amount"),
        @SerialName("free_shipping")
        FREE_SHIPPING("free_shipping");
    }
}
