package searchresult

import androidx.annotation.StringRes
import app.search.SearchResultType
import oy.Suggestion

/**
 * One row of the shop search results; [type] picks the row layout.
 */
sealed class SearchResultItem(val type: SearchResultType) {

    /**
     * Section title; [isVisible] shows the arrow and makes the title clickable.
     */
    data class HeaderItem(
        @StringRes val titleRes: Int,
        val isVisible: Boolean = false
    ) : SearchResultItem(SearchResultType.HEADER)

    /**
     * A suggested place: [label] is the place as searched, [locationName] the text shown on the row
     * (the place and its translated kind when there is one).
     */
    data class LocationItem(
        val suggestion: Suggestion.LocationSuggestion,
        val label: CharSequence,
        val locationName: String
    ) : SearchResultItem(SearchResultType.LOCATION)

    /**
     * A popular place, shown as plain text.
     */
    data class PopularLocationItem(val location: String) : SearchResultItem(SearchResultType.POPULAR_LOCATIONS)

    /**
     * The recent searches, shown side by side in one horizontal row.
     */
    data class HorizontalListItem(val items: List<String>) : SearchResultItem(SearchResultType.RECENT_SEARCHES)

    /**
     * A suggested product (gift box), shown as a product vignette titled [label].
     */
    data class BrandItem(
        val brand: Suggestion.ProductSuggestion,
        val label: CharSequence?
    ) : SearchResultItem(SearchResultType.PRODUCT)

    /**
     * The button that lists every product for the typed text.
     */
    object ViewAllItem : SearchResultItem(SearchResultType.VIEW_ALL)

    /**
     * Shown when the typed text gives no suggestion.
     */
    object NoResultsItem : SearchResultItem(SearchResultType.NO_RESULTS)
}
