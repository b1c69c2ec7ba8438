/*
 * Declares seven suspending catalog lookups, each returning a ResultState around a CMS or config
 * type; the last three take a forceRefresh flag, and two of those declare a nullable payload type.
 */
package catalog

import app.checkout2.ShippingConfig
import app.cms.config.DismissibleBanner
import app.cms.config.HubPageCMSConfig
import app.cms.config.RibbonBanner
import app.cms.config.ShopCMSConfig
import app.cms.config.TripadvisorImages
import app.util.ResultState
import cms.components.CrossSellCMSConfig

interface CatalogRepository {

    suspend fun getCategories(): ResultState<ShippingConfig>

    suspend fun getBrands(): ResultState<CrossSellCMSConfig>

    suspend fun getShops(): ResultState<DismissibleBanner>

    suspend fun getOffers(): ResultState<TripadvisorImages>

    suspend fun getVouchers(forceRefresh: Boolean): ResultState<RibbonBanner?>

    suspend fun getServices(forceRefresh: Boolean): ResultState<ShopCMSConfig?>

    suspend fun getCampaignProducts(campaignId: String, forceRefresh: Boolean): ResultState<HubPageCMSConfig>
}
