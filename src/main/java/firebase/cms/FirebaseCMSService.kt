/*
 * Reads CMS data from two sources and turns it into app config types: shipping and free-shipping
 * banner JSON come from remote config, while home and hub page JSON is downloaded through
 * FirebaseStorage as a temporary file. Each public method runs its work inside wrapResult, so
 * parse and download failures come back as ResultState.Error rather than being thrown. The storage
 * paths depend on buildCacheKey, which combines brand and locale. Downloaded files are read,
 * deleted and only then parsed. Three catalog methods have no source here and always return an
 * error.
 */
package firebase.cms

import app.ShippingConfigParseException
import app.config2.getBrand
import app.config2.getBuyerFreeShippingBanner
import app.config2.getBuyerShippingMethods
import app.di7.RemoteConfigRepository
import app.cms.config.DismissibleBanner
import app.cms.config.HubPageCMSConfig
import app.cms.config.RibbonBanner
import app.cms.config.ShopCMSConfig
import app.cms.config.TripadvisorImages
import app.checkout2.ShippingConfig
import catalog.CatalogRepository
import app.storage.mapper.toFreeShippingBanner
import app.storage.mapper.toHomeColumnCategoryTiles
import app.storage.mapper.toHomeMixedColumnCategoryTiles
import app.storage.mapper.toHomeProductVignettes
import app.storage.mapper.toHomeTopBanner
import app.storage.mapper.toHubCarousel
import app.storage.mapper.toHubColumnCategoryTiles
import app.storage.mapper.toHubHorizontalCategories
import app.storage.mapper.toHubProductVignettes
import app.storage.mapper.toHubRowCategoryTile
import app.storage.mapper.toHubTopBanner
import app.storage.mapper.toShippingMethods
import app.util.ResultState
import api.errors.BaseError
import cms.components.CrossSellCMSConfig
import com.norvino.beneficiary.firebase.storage.model.BannerLandingTarget
import com.norvino.beneficiary.firebase.storage.model.FreeShippingBannerConfig
import com.norvino.beneficiary.firebase.storage.model.HomePageColumnCategoryTiles
import com.norvino.beneficiary.firebase.storage.model.HomePageMixedColumnCategoryTiles
import com.norvino.beneficiary.firebase.storage.model.HomePageProductVignettes
import com.norvino.beneficiary.firebase.storage.model.HomePageTopBanner
import com.norvino.beneficiary.firebase.storage.model.HubPageData
import com.norvino.beneficiary.firebase.storage.model.ShippingMethods
import com.norvino.beneficiary.firebase.storage.model.ShopConfig
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import locale2.LanguageManager
import app.serialization.MoshiProvider
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class FirebaseCMSService(
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val firebaseStorage: FirebaseStorage,
    private val languageManager: LanguageManager,
) : CatalogRepository {

    /**
     * Builds the file name for the home page config. For example, brand "acme", language "FR" and
     * country "BE" give "acme-fr-BE" when several country locales exist, and "acme-fr" otherwise.
     * Only the language is lowercased.
     */
    private fun buildCacheKey(): String {
        val brand = firebaseRemoteConfig.getBrand()
        val language = languageManager.getLanguageCode().lowercase()
        val country = languageManager.getCountryCode()

        return if (languageManager.hasMultipleCountryLocales()) "$brand-$language-$country" else "$brand-$language"
    }

    /**
     * The built Moshi instance is never used by the callers; parsing always goes through
     * MoshiProvider.moshi.
     */
    private fun buildMoshi(): Moshi {
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * Parses the buyer shipping methods JSON from remote config. A null parse result is turned
     * into ShippingConfigParseException, and malformed JSON makes Moshi throw. wrapResult converts
     * both into an Error.
     */
    override suspend fun getCategories(): ResultState<ShippingConfig> {
        return wrapResult {
            val moshi = buildMoshi()

            val shippingMethodsJson = firebaseRemoteConfig.getBuyerShippingMethods()
            val shippingMethods = MoshiProvider.moshi
                .adapter(ShippingMethods::class.java)
                .fromJson(shippingMethodsJson) ?: throw ShippingConfigParseException()
            shippingMethods.toShippingMethods()
        }
    }

    /**
     * Always returns an Error, because this source holds no cross-sell data.
     */
    override suspend fun getBrands(): ResultState<CrossSellCMSConfig> {
        return ResultState.Error(
            reason = BaseError(message = "Firebase does not contain any information relating to Cross Sell")
        )
    }

    /**
     * Always returns an Error, because this source holds no info banner data.
     */
    override suspend fun getShops(): ResultState<DismissibleBanner> {
        return ResultState.Error(
            reason = BaseError(message = "Firebase does not contain any information relating to InfoBanner")
        )
    }

    /**
     * Always returns an Error, because this source holds no rating image data.
     */
    override suspend fun getOffers(): ResultState<TripadvisorImages> {
        return ResultState.Error(
            reason = BaseError(message = "Firebase does not contain any information relating to Tripadvisor rating images")
        )
    }

    /**
     * An empty remote config value counts as "no banner". The chain then yields null, so the
     * result is Success(null) rather than an Error. A JSON literal null gives the same result.
     */
    override suspend fun getVouchers(forceRefresh: Boolean): ResultState<RibbonBanner?> {
        return wrapResult {
            // takeIf keeps an empty string away from Moshi, which would throw on it.
            val freeShippingBannerJson =
                firebaseRemoteConfig.getBuyerFreeShippingBanner().takeIf { it.isNotEmpty() }
            val freeShippingBannerConfig = freeShippingBannerJson?.let {
                MoshiProvider.moshi.adapter(FreeShippingBannerConfig::class.java)
                    .fromJson(it)
            }
            freeShippingBannerConfig?.let { it.toFreeShippingBanner() }
        }
    }

    /**
     * Downloads the home page config for the current brand and locale. first() suspends until
     * FirebaseStorage emits the file. If the download fails, that flow closes with the exception,
     * which first() rethrows into wrapResult.
     */
    override suspend fun getServices(forceRefresh: Boolean): ResultState<ShopCMSConfig> {
        return wrapResult {
            val file = firebaseStorage.get("home/${buildCacheKey()}").first()
            val content = file.readBytes().toString(Charsets.UTF_8)
            // The cache file is deleted before parsing, so it is removed even when the JSON turns
            // out to be invalid.
            if (file.exists()) file.delete()

            buildMoshi()
            val shopCmsConfig =
                MoshiProvider.moshi.adapter(ShopConfig::class.java).fromJson(content)
                    ?: throw JsonDataException("Could not serialize content into ShopConfig file")

            // Each home page section is optional. A section missing from the JSON stays null
            // instead of failing the whole config.
            ShopCMSConfig(
                homePageTopBanner = shopCmsConfig.homePageTopBanner?.let {
                    it.toHomeTopBanner()
                },
                homePageColumnCategoryTiles = shopCmsConfig.homePageColumnCategoryTiles?.let {
                    it.toHomeColumnCategoryTiles()
                },
                homePageProductVignettes = shopCmsConfig.homePageProductVignettes?.let {
                    it.toHomeProductVignettes()
                },
                homePageMixedColumnCategoryTiles = shopCmsConfig.homePageMixedColumnCategoryTiles?.let {
                    it.toHomeMixedColumnCategoryTiles()
                },
                null,
            )
        }
    }

    /**
     * Works like getServices, but the file is looked up directly by pageId under "hubpage/" and
     * not by the brand and locale key.
     */
    override suspend fun getCampaignProducts(
        pageId: String,
        forceRefresh: Boolean
    ): ResultState<HubPageCMSConfig> {
        return wrapResult {
            val file = firebaseStorage.get("hubpage/${pageId}").first()
            val content = file.readBytes().toString(Charsets.UTF_8)
            if (file.exists()) file.delete()

            buildMoshi()
            val hubPageData =
                MoshiProvider.moshi.adapter(HubPageData::class.java).fromJson(content)
                    ?: throw JsonDataException("Could not serialize content into HubPageConfig file")

            HubPageCMSConfig(
                title = hubPageData.title,
                hubPageTopBanner = hubPageData.hubPageTopBanner?.let {
                    it.toHubTopBanner()
                },
                hubPageColumnCategory = hubPageData.hubPageColumnCategoryTiles?.let {
                    it.toHubColumnCategoryTiles()
                },
                hubPageRowCategory = hubPageData.hubPageRowCategoryTiles?.map {
                    it.toHubRowCategoryTile()
                },
                hubPageHorizontalCategories = hubPageData.hubPageHorizontalCategories?.let {
                    it.toHubHorizontalCategories()
                },
                hubPageProductVignettes = hubPageData.hubPageProductVignettes?.let {
                    it.toHubProductVignettes()
                },
                hubPageCarousel = hubPageData.hubPageCarousel?.let {
                    it.toHubCarousel()
                },
            )
        }
    }

    // Runs the block and wraps its value, or any error it throws, in a ResultState.
    private suspend fun <T> wrapResult(block: suspend () -> T): ResultState<T> {
        return try {
            ResultState.Success(block())
        } catch (throwable: Throwable) {
            ResultState.Error(reason = BaseError(message = throwable.message, throwable))
        }
    }
}
