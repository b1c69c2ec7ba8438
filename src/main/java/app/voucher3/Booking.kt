package app.voucher3

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDateTime

/**
 * The booking of a voucher: which experience, at which partner, and when.
 */
@Serializable
@SerialName("com.norvino.beneficiary.domain.vouchers.model.Booking")
data class Booking(
    val experienceId: String,
    val partnerId: String,
    @Contextual
    val datetime: LocalDateTime,
)
