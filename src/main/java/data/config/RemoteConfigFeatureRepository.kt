/*
 * Publishes the buy-box banner read from remote config as a state flow. refresh checks a feature
 * toggle, reads the configuration string and decodes it with kotlinx.serialization. It keeps the
 * last raw string together with its decoded BuyProduct, so an unchanged string skips decoding.
 */
package data.config

import app.config2.getBuyBoxConfiguration
import app.di7.RemoteConfigRepository
import app.vouchers.PrilaTiaSource
import app.voucher3.BuyProduct
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class RemoteConfigFeatureRepository(
        private val firebaseRemoteConfig: RemoteConfigRepository,
        private val featureToggle: FeatureToggleChecker,
        private val json: Json
) : PrilaTiaSource {

    private val bannerState = MutableStateFlow<BuyProduct?>(null)
    private var cachedBannerConfig: Pair<String, BuyProduct>? = null
    override val state: MutableStateFlow<BuyProduct?>
        get() = bannerState

    override suspend fun refresh() {
        // With the toggle off, the flow is cleared but the cache is left as is, so turning the
        // toggle back on with the same string reuses the cached banner.
        if (!featureToggle.isEnabled(FeatureToggle.HOME_BUY_BOX_BANNER_FEATURE)) {
            bannerState.value = null
            return
        }
        val stringVal = firebaseRemoteConfig.getBuyBoxConfiguration()
        val cachedBanner = cachedBannerConfig
        if (cachedBanner != null && cachedBanner.first == stringVal) {
            bannerState.value = cachedBanner.second
        } else {
            runCatching {
                json.decodeFromString<BuyProduct>(stringVal).also {
                    bannerState.value = it
                    cachedBannerConfig = Pair(stringVal, it)
                }
            }.onFailure {
                bannerState.value = null
            }
        }
    }

}
