package app.banners

import app.cms.config.DismissibleBanner
import app.util.ResultState
import catalog.CatalogRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Gets the refine search banner from the CMS.
 */
class GetRefineSearchBannerUseCase(
    private val cms: CatalogRepository,
    private val dismissibleBannerRepository: DismissibleBannerRepository,
    private val getDismissibleBannerIdUseCase: BannerIdBuilder,
) {

    /**
     * Returns the banner if a screen should display it, or null if the screen shouldn't
     * display it.
     *
     * The banner is stored locally and replaced when CMS returns a banner that is
     * different than the stored one.
     */
    suspend operator fun invoke(typeName: String): DismissibleBanner? = withContext(Dispatchers.Default) {
        // Any CMS error hides the banner rather than propagating.
        val banner = when (val response = cms.getShops()) {
            is ResultState.Error -> return@withContext null
            is ResultState.Success -> response.data
        }

        // The id is scoped per screen type, so each screen stores its own copy and dismissal
        // state.
        val bannerId = getDismissibleBannerIdUseCase.buildBannerId(banner, typeName)
        val localVersion = dismissibleBannerRepository.getBanner(bannerId)

        // A banner that differs from the stored copy is saved and shown unless disabled, which
        // means a changed banner resets visibility.
        if (localVersion != banner) {
            dismissibleBannerRepository.saveBanner(bannerId, banner)
            return@withContext banner.takeIf { !it.disabled }
        } else {
            return@withContext banner.takeIf {
                val isDismissed = dismissibleBannerRepository.isDismissedById(bannerId)
                // For an unchanged banner, the banner is returned only when isDismissedById is
                // true, and it must also not be disabled.
                !it.disabled && isDismissed
            }
        }
    }
}
