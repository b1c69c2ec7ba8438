/*
 * Holds one page of map activity results, with facets, page numbers and a total.
 */
package friday.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a partial payload still decodes.
 */
@Serializable
@SerialName("com.norvino.beneficiary.friday.models.FridayMapActivities")
data class FridayMapActivities(
    val facets: List<FridayFacet>? = null,
    val items: List<FridayMapActivity>? = null,
    val nextPage: Int? = null,
    val prevPage: Int? = null,
    val total: Int? = null
)
