package activity.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Keeps the serial name the descriptor has always used.
@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.model.ActivityProduct")
data class ActivityProduct(
    val currencyCode: String? = null,
    val priceDifference: String? = null,
)
