/*
 * Describes how long a voucher stays valid, as a kind plus an optional date or month count.
 */
package app.product2

import org.threeten.bp.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The contextual date needs a LocalDateTime serializer registered in the serializers module, or
 * serialization fails.
 */
@Serializable
@SerialName("com.norvino.beneficiary.domain.product.model.VoucherValidity")
data class VoucherValidity(
    val type: Type,
    val date: @Contextual LocalDateTime? = null,
    val months: Int? = null
) {
    @SerialName("com.norvino.beneficiary.domain.product.model.VoucherValidity.Type")
    enum class Type {
        DATE,
        DURATION,
        UNLIMITED
    }
}
