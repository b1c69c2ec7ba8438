package friday.models

import kotlinx.serialization.Serializable

/**
 * The universe (theme) an activity belongs to.
 */
@Serializable
data class Universe2(
    val code: String,
    val name: String? = null,
)
