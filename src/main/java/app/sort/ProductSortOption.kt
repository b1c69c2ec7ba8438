/*
 * Lists product sort choices by id string; the default is SELECTION, and getRating returns RATING
 * ("rating_desc"), not REVIEWS.
 */
package app.sort

enum class ProductSortOption(val id: String) {
    SELECTION("selection"),
    PRICE_ASCENDING("price.asc"),
    PRICE_DESCENDING("price.desc"),
    REVIEWS("rating"),
    POSITION("position"),
    RATING("rating_desc");

    companion object {

        fun getDefault() = SELECTION

        fun getRating() = RATING

    }
}
