/*
 * Pairs a piece of banner text with its integer colour.
 */
package oy

data class ShopBannerText(
    val text: String,
    val color: Int
)
