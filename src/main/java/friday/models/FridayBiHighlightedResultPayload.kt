/*
 * Serializable payload pairing search criteria with its matched map activities and a type label.
 */
package friday.models

import kotlinx.serialization.Serializable

@Serializable
data class FridayBiHighlightedResultPayload(
    val searchCriteria: FridayCriteria,
    val items: List<FridayMapActivity>,
    val type: String,
)
