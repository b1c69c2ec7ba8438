/*
 * Answers whether a banner id is dismissed by delegating directly to DismissibleBannerRepository.
 */
package app.banners

class IsBannerDismissedUseCase(
    private val dismissibleBannerRepository: DismissibleBannerRepository,
) {
    suspend fun isDismissed(id: String): Boolean =
        dismissibleBannerRepository.isDismissedById(id)
}
