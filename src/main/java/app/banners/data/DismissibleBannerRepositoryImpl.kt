/*
 * Stores dismissible banners as JSON in SharedPreferences and keeps, for each banner id, a
 * dismissal end time saved as an ISO local date-time string. Saving a banner clears that end time
 * and creates a replaying flow for the id, and dismissing or checking a banner pushes its current
 * displayability into that flow.
 */
package app.banners.data

import android.content.SharedPreferences
import androidx.core.content.edit
import app.banners.DismissibleBannerRepository
import app.cms.config.DismissibleBanner
import app.serialization.defaultJson
import com.norvino.beneficiary.data.banners.DismissibleBannerDTO
import kotlinx.coroutines.flow.MutableSharedFlow
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.LocalDateTime

class DismissibleBannerRepositoryImpl(
    private val sharedPreferences: SharedPreferences,
) : DismissibleBannerRepository {

    /**
     * Holds a flow only for ids saved through this instance, and the null-safe emits skip every
     * other id.
     */
    private var bannerFlows = mutableMapOf<String, MutableSharedFlow<Boolean>>()

    override suspend fun getBanner(id: String): DismissibleBanner? {
        val rawJson = sharedPreferences.getString(bannerKey(id), null) ?: return null
        val dto = defaultJson().decodeFromString(DismissibleBannerDTO.serializer(), rawJson)
        return dto.toDomain()
    }

    override suspend fun dismissFor(id: String, duration: Long) {
        // For example, a duration of 3600 gives an end time one hour from now.
        val expiryTime: LocalDateTime = computeExpiry(duration)
        sharedPreferences.edit {
            putString(
                dismissEndKey(id),
                expiryTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
            )
        }
        bannerFlows[id]?.emit(isDismissedById(id))
    }

    /**
     * Returns true when no end time is stored, when it fails to parse, or when now is past it, and
     * false while the dismissal is still running.
     */
    override suspend fun isDismissedById(id: String): Boolean {
        val dismissalTime: String? = sharedPreferences.getString(dismissEndKey(id), null)
        // A missing or unreadable dismissal time means the banner may be shown
        val canDisplay = try {
            val dismissalEnd = LocalDateTime.parse(dismissalTime, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            LocalDateTime.now().isAfter(dismissalEnd)
        } catch (e: Exception) {
            true
        }
        bannerFlows[id]?.emit(canDisplay)
        return canDisplay
    }

    override suspend fun saveBanner(id: String, banner: DismissibleBanner) {
        val dto = banner.toDto()
        sharedPreferences.edit {
            putString(
                bannerKey(id),
                defaultJson().encodeToString(DismissibleBannerDTO.serializer(), dto)
            )
            // Removing the end time makes a re-saved banner displayable again.
            remove(dismissEndKey(id))
        }
        // replay = 1 lets a collector that subscribes later receive the most recent emitted value.
        bannerFlows[id] = MutableSharedFlow(replay = 1)
    }

    /**
     * Expiry is the current time moved forward by duration (in seconds).
     */
    fun computeExpiry(
        duration: Long,
    ): LocalDateTime {
        return LocalDateTime.now().plusSeconds(duration)
    }

    private companion object {
        /**
         * For id "promo" the keys are "promo_DISMISS_END_DATE_TIME" and
         * "DISMISSIBLE_BANNER_promo".
         */
        fun dismissEndKey(id: String) = "${id}_DISMISS_END_DATE_TIME"
        fun bannerKey(id: String) = "DISMISSIBLE_BANNER_$id"
    }
}
