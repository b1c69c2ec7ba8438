/*
 * Groups shop categories under a required title and an optional subtitle.
 */
package oy

data class ShopCategories(
    val categories: List<ShopCategory>,
    val title: String,
    val subTitle: String?
)
