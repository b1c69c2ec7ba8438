package friday.models

import kotlinx.serialization.Serializable

/**
 * A certification a partner holds, by its id string.
 */
@Serializable
data class FridayCertification(
    val value: String,
)
