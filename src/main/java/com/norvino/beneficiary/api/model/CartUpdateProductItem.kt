/*
 * kotlinx.serialization model of a cart-update product whose format is limited to two values.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CartUpdateProductItem(
    val id: String,
    val format: Format
) {
    /**
     * SerialName sets the encoded text; the value property holds the same string for direct use.
     */
    @Serializable
    enum class Format(val value: String) {
        @SerialName("physical")
        PHYSICAL("physical"),

        @SerialName("ebox")
        EBOX("ebox")
    }
}
