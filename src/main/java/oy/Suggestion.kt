package oy

import app.product2.Product

/**
 * Sealed class representing the types of suggestion: a location or a product.
 */
sealed class Suggestion {

    /**
     * A suggested place; searchCriteria says whether it is matched as text or as a filter.
     */
    data class LocationSuggestion(
        val label: String,
        val type: LocationType,
        val searchCriteria: SearchCriteria,
        val filters: Map<String, List<String>>
    ) : Suggestion() {
        enum class SearchCriteria {
            TEXT,
            FILTER
        }

        enum class LocationType {
            CITY,
            REGION,
            SUB_REGION
        }
    }

    /**
     * Wraps one product, so product and location suggestions share one list type.
     */
    data class ProductSuggestion(val product: Product) : Suggestion()
}
