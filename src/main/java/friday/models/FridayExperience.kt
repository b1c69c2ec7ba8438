/*
 * Holds an optional id and list of component strings, each left null when missing from input.
 */
package friday.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.friday.models.FridayExperience")
data class FridayExperience(
    val components: List<String>? = null,
    val id: String? = null,
)
