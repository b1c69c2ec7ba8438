package activity.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Keeps the serial name the descriptor has always used.
@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.model.ActivityExperience")
data class ActivityExperience(
    val id: String,
    val components: List<String>,
)
