/*
 * Serves the CatalogRepository contract by forwarding each call to one TorleroCMSService request
 * and returning its ResultState as received. As a result, the catalog-named methods return CMS
 * configurations such as shipping, cross-sell and banner data.
 */
package data.cms

import app.cms.config.DismissibleBanner
import app.cms.config.HubPageCMSConfig
import app.cms.config.RibbonBanner
import app.cms.config.ShopCMSConfig
import app.cms.config.TripadvisorImages
import app.checkout2.ShippingConfig
import app.torlero.TorleroCMSService
import app.util.ResultState
import catalog.CatalogRepository
import cms.components.CrossSellCMSConfig

internal class TorleroCmsRepository(
        private val torleroCMSService: TorleroCMSService
) : CatalogRepository {
    override suspend fun getCategories(): ResultState<ShippingConfig> = torleroCMSService.getShippingConfig()

    override suspend fun getBrands(): ResultState<CrossSellCMSConfig> = torleroCMSService.getCrossSell()

    override suspend fun getShops(): ResultState<DismissibleBanner> = torleroCMSService.getRefineSearchBanner()

    override suspend fun getOffers(): ResultState<TripadvisorImages> = torleroCMSService.getTripadvisorRatingImages()

    /**
     * The three methods that take forceRefresh pass it straight on, leaving any caching decision
     * to the service. getCampaignProducts also forwards campaignId to getHubPageConfig.
     */
    override suspend fun getVouchers(forceRefresh: Boolean): ResultState<RibbonBanner?> = torleroCMSService.getRibbonBannerConfig(forceRefresh)

    override suspend fun getServices(forceRefresh: Boolean): ResultState<ShopCMSConfig?> = torleroCMSService.getHomeConfig(forceRefresh)

    override suspend fun getCampaignProducts(campaignId: String, forceRefresh: Boolean): ResultState<HubPageCMSConfig> = torleroCMSService.getHubPageConfig(campaignId,forceRefresh)
}
