/*
 * One entry in a FridayFacet's options, with an optional count, label and value, all null by
 * default.
 */
package friday.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.friday.models.FridayFacetOptions")
data class FridayFacetOptions(
    val count: Int? = null,
    val label: String? = null,
    val value: String? = null,
)
