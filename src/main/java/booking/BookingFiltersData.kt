/*
 * Holds a booking product's filter state, serialized under a fixed type name, and decides whether
 * its filters must be reloaded.
 */
package booking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.data.booking.activity.model.BookingFiltersData")
data class BookingFiltersData(
    val productId: String,
    val universe: String,
    val tripAdvisor: String? = null,
    val sort: String? = null,
    val apiGeneralFilters: Map<String, BookingActivityFilterEntity> = emptyMap(),
    val baseFilters: Map<String, BookingActivityFilterEntity> = emptyMap(),
    val selectedFilters: Map<String, List<String>>? = null,
    val hasListFilters: Boolean = false,
    val hasMapFilters: Boolean = false,
    ) {
    /**
     * True if the product or universe changed or no general filters are loaded; the same product
     * and universe with an empty apiGeneralFilters still gives true.
     */
    fun isRefreshNeeded(productId: String, universe: String) =
        productId != this.productId
                || universe != this.universe
                || apiGeneralFilters.isEmpty()
}
