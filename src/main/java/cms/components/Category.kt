/*
 * Pairs a category's display text with the filters it targets.
 */
package cms.components

data class Category(
        val textValue: String,
        val targetFilters: CrossSellFilter?
)
