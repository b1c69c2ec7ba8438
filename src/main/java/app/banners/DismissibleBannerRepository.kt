/*
 * Contract for storing dismissible banners by id and tracking whether each id has been dismissed
 * for a duration.
 */
package app.banners

import app.cms.config.DismissibleBanner

interface DismissibleBannerRepository {
    suspend fun getBanner(id: String): DismissibleBanner?
    suspend fun saveBanner(id: String, banner: DismissibleBanner)
    suspend fun isDismissedById(id: String): Boolean
    suspend fun dismissFor(id: String, duration: Long)
}
