/*
 * Has the same fields as ShopBannerButton: text, integer colours and an optional border colour.
 */
package oy

data class ShopBannerPromoCode(
    val text: String,
    val textColor: Int,
    val backgroundColor: Int,
    val borderColor: Int?
) {
    companion object
}
