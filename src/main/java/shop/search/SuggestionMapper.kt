/*
 * Maps the API's product and location suggestion models into the app's Suggestion types,
 * translating each API enum value case by case into its domain enum.
 */
package shop.search

import app.product2.Product
import com.norvino.beneficiary.api.model.BuyerSuggestionsLocationsItem
import com.norvino.beneficiary.api.model.BuyerSuggestionsProductsItem
import com.norvino.beneficiary.api.model.SuggestionsForProductsAndLocations
import oy.Suggestion
import product.mapping.toDiscount
import product.mapping.toPrice

/**
 * Sale price and discount stay null when absent; a blank image URL gives null images, otherwise a
 * one-element list.
 */
fun BuyerSuggestionsProductsItem.toProductSuggestion(): Suggestion.ProductSuggestion {
    return Suggestion.ProductSuggestion(
        product = Product(
            id = id,
            name = name,
            price = price.toPrice(),
            salePrice = salePrice?.toPrice(),
            discount = discount?.toDiscount(),
            images = image.url.takeIf { it.isNotBlank() }?.let { listOf(it) }
        )
    )
}

/**
 * The when blocks name every API enum value, so they need no else branch; null filters become an
 * empty map.
 */
fun BuyerSuggestionsLocationsItem.toLocationSuggestion(): Suggestion.LocationSuggestion {
    return Suggestion.LocationSuggestion(
        label = label,
        type = when (type) {
            BuyerSuggestionsLocationsItem.Type.CITY -> Suggestion.LocationSuggestion.LocationType.CITY
            BuyerSuggestionsLocationsItem.Type.REGION -> Suggestion.LocationSuggestion.LocationType.REGION
            BuyerSuggestionsLocationsItem.Type.SUB_REGION -> Suggestion.LocationSuggestion.LocationType.SUB_REGION
        },
        searchCriteria = when (searchCriteria) {
            BuyerSuggestionsLocationsItem.SearchCriteria.FILTER -> Suggestion.LocationSuggestion.SearchCriteria.FILTER
            BuyerSuggestionsLocationsItem.SearchCriteria.TEXT -> Suggestion.LocationSuggestion.SearchCriteria.TEXT
        },
        filters = filters.orEmpty()
    )
}

/**
 * Products come first, then locations; a missing list of either kind counts as empty, so a
 * response with neither gives an empty list.
 */
fun SuggestionsForProductsAndLocations.toSuggestions(): List<Suggestion> {
    return suggestions.products.orEmpty().map { it.toProductSuggestion() } +
        suggestions.locations.orEmpty().map { it.toLocationSuggestion() }
}
