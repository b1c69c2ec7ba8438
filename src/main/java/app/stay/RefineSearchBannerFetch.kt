/*
 * Asks the refine-search banner use case for the banner under key and returns null when it gives
 * none.
 */
package app.stay

import app.cms.config.DismissibleBanner

class RefineSearchBannerFetch(
    private val viewModel: ActivityListStayViewModel,
    private val key: String,
) {
    suspend fun fetch(): DismissibleBanner? {
        return viewModel.refineSearchBannerUseCase.fetchBanner(key = key)
    }
}
