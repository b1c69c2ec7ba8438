/*
 * Holds a voucher's JSON form for kotlinx.serialization; the LocalDate fields need a contextual
 * serializer registered at runtime, and omitted optional fields decode as null.
 */
package com.norvino.beneficiary.api.model

import org.threeten.bp.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoucherDetails(
    val id: String,
    val status: Status,
    val expirationDate: @Contextual LocalDate? = null,
    val gracePeriodEndDate: @Contextual LocalDate? = null,
    val product: ProductDetailsByVoucher? = null
) {
    /**
     * Constants encode by their SerialName, which equals value, so JSON carries lowercase words
     * like "burn".
     */
    @Serializable
    enum class Status(val value: String) {
        @SerialName("generate")
        GENERATE("generate"),

        @SerialName("activate")
        ACTIVATE("activate"),

        @SerialName("suspend")
        SUSPEND("suspend"),

        @SerialName("refund")
        REFUND("refund"),

        @SerialName("expire")
        EXPIRE("expire"),

        @SerialName("burn")
        BURN("burn");
    }
}
