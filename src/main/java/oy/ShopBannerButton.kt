/*
 * Holds a button's text, its integer colours and an optional border colour.
 */
package oy

data class ShopBannerButton(
    val text: String,
    val textColor: Int,
    val backgroundColor: Int,
    val borderColor: Int?
)
