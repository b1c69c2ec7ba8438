/*
 * Top-level shop configuration in which every section, including the selling point list, is
 * nullable, so each may be absent.
 */
package app.cms.config

data class ShopCMSConfig (
    val homePageTopBanner: HomePageCMSTopBanner?,
    val homePageColumnCategoryTiles: HomePageCMSColumnCategory?,
    val homePageProductVignettes: HomePageCMSProductVignettes?,
    val homePageMixedColumnCategoryTiles: HomePageCMSMixedColumnCategory?,
    val sellingPoints: List<SellingPoint>?
)
