/*
 * Combines banner, categories, vignettes and selling points, and any of the four may be null.
 */
package oy

import app.cms.config.SellingPoint

data class ShopModel(
    val banner: ShopBanner?,
    val categories: ShopCategories?,
    val vignettes: ProductVignettes?,
    val sellingPoints: List<SellingPoint>?
)
