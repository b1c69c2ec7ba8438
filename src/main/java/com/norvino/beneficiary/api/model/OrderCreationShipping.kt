/*
 * Serializable order shipping details: only the method is required, and amount and code default to
 * null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderCreationShipping(
    val method: Method,
    val amount: String? = null,
    val code: String? = null
) {
    @Serializable
    enum class Method(val value: String) {
        /**
         * SerialName fixes the serialized text for each constant, and value repeats that same text
         * separately.
         */
        @SerialName("physical")
        PHYSICAL("physical"),

        @SerialName("ebox")
        EBOX("ebox")
    }
}
