/*
 * Pairs a filter string and label with a nested list of FridayFacetOptions, each null when absent.
 */
package friday.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.friday.models.FridayFacet")
data class FridayFacet(
    val filter: String? = null,
    val label: String? = null,
    val options: List<FridayFacetOptions>? = null,
)
