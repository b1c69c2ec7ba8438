package app.banners

import app.cms.config.RibbonBanner
import app.util.AppLogger
import app.util.ResultState
import catalog.CatalogRepository

/**
 * Gets the config for the free shipping banner.
 */
class GetRibbonBannerUseCase(
    private val cmsService: CatalogRepository,
    private val logger: AppLogger,
) {

    companion object {
        /**
         * The tag keeps the name "free shipping" even though the class is GetRibbonBannerUseCase.
         */
        private const val TAG = "GetFreeShippingBannerUseCase"
    }

    /**
     * Gets the config for the free shipping banner, or null if it could not be retrieved.
     *
     * [forceRefresh] Forces the banner config to be refreshed when set to true.
     */
    suspend fun execute(forceRefresh: Boolean): RibbonBanner? {
        // Errors are logged at verbose level and turned into null, so callers cannot tell a
        // failure apart from "no banner".
        return when (val result = cmsService.getVouchers(forceRefresh)) {
            is ResultState.Success -> result.data
            is ResultState.Error -> {
                logger.logVerbose(TAG, "could not get the free shipping banner info, reason=(${result.reason})")
                null
            }
        }
    }
}
