/*
 * Marks a banner id as dismissed for a given duration, running the repository call on the Default
 * dispatcher and suspending until it completes.
 */
package app.banners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetDismissibleBannerDismissedUseCase(
    private val dismissibleBannerRepository: DismissibleBannerRepository,
) {
    suspend operator fun invoke(id: String, duration: Long) {
        withContext(Dispatchers.Default) {
            dismissibleBannerRepository.dismissFor(id, duration)
        }
    }
}
