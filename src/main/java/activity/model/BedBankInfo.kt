package activity.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Keeps the serial name the descriptor has always used.
@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.model.BedBankInfo")
data class BedBankInfo(
    val sessionId: String,
    val optionId: String,
    val optionHash: String,
)
