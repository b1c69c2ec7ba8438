/*
 * Holds one page of list activity results, with facets, page numbers and a total.
 */
package friday.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys still decode.
 */
@Serializable
@SerialName("com.norvino.beneficiary.friday.models.FridayListActivities")
data class FridayListActivities(
    val facets: List<FridayFacet>? = null,
    val items: List<FridayListActivity>? = null,
    val nextPage: Int? = null,
    val prevPage: Int? = null,
    val total: Int? = null
)
