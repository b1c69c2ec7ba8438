/*
 * Serializable response whose only field, searchId, decodes to null when the key is missing.
 */
package friday.models

import kotlinx.serialization.Serializable

@Serializable
data class FridayCatalogResponse(
    val searchId: String? = null,
)
