/*
 * Holds a banner's required image URL plus optional colour, texts, button, target, hub page,
 * filter settings and promo code.
 */
package oy

/**
 * Unlike ShopCategory, target is nullable here, while the four filter fields have the same types.
 */
data class ShopBanner (
    val imageUrl: String,
    val backgroundColor: Int?,
    val title: ShopBannerText?,
    val subTitle: ShopBannerText?,
    val button: ShopBannerButton?,
    val target: String?,
    val hubPageId: String?,
    val appliedFilters: Map<String, List<String>>?,
    val hiddenFilters: String?,
    val lockedFilters: String?,
    val preSelectedFilters: String?,
    val promoCode: ShopBannerPromoCode?
)
