package firebase.cms

import app.ShippingConfigParseException
import app.config.getBrand
import app.config.getBuyerFreeShippingBanner
import app.config.getBuyerShippingMethods
import app.di7.RemoteConfigRepository
import app.cms.config.DismissibleBanner
import app.cms.config.HubPageCMSConfig
import app.cms.config.RibbonBanner
import app.cms.config.ShopCMSConfig
import app.cms.config.TripadvisorImages
import app.checkout2.ShippingConfig
import catalog.CatalogRepository
import app.storage.mapper.FreeShippingBannerMapper
import app.storage.mapper.HomePageMapper
import app.storage.mapper.HubPageMapper
import app.storage.mapper.ShippingMethodsMapper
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
import app.json.ModelAdapterFactory
import app.moshi.JsonAdapters
import app.moshi.MoshiProvider

/**
 * Catalog source backed by remote config values and storage files; entry points that have no data
 * here always return an error.
 */
class FirebaseCMSService(
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val firebaseStorage: FirebaseStorage,
    private val languageManager: LanguageManager,
) : CatalogRepository {

    /**
     * Storage key for the home page, e.g. brand "sb", language "FR", country "BE" gives
     * "sb-fr-be", or "sb-fr" when the country is left out. Only the language is lowercased.
     */
    private fun buildCacheKey(): String {
        val brand = firebaseRemoteConfig.getBrand()
        val language = languageManager.getLanguageCode().lowercase()
        val country = languageManager.getCountryCode()

        return if (languageManager.hasMultipleCountryLocales()) "$brand-$language-$country" else "$brand-$language"
    }

    /**
     * The built Moshi instance is never used by the callers; parsing always goes through
     * MoshiProvider.get().
     */
    private fun buildMoshi(): Moshi {
        return Moshi.Builder()
            .add(ModelAdapterFactory())
            .add(JsonAdapters.factory.create(HomePageColumnCategoryTiles::class, null))
            .add(JsonAdapters.factory.create(HomePageMixedColumnCategoryTiles::class, null))
            .add(JsonAdapters.factory.create(HomePageProductVignettes::class, null))
            .add(JsonAdapters.factory.create(HomePageTopBanner::class, null))
            .add(JsonAdapters.factory.create(BannerLandingTarget::class, null))
            .add(JsonAdapters.factory.create(String::class, null))
            .build()
    }

    override suspend fun getShippingConfig(): ResultState<ShippingConfig> {
        return wrapResult {
            val moshi = buildMoshi()

            // The result is parsed as JSON with no empty check, so an empty or malformed value
            // ends up as an Error.
            val shippingMethodsJson = firebaseRemoteConfig.getBuyerShippingMethods()
            val shippingMethods = MoshiProvider.get()
                .adapter(ShippingMethods::class.java)
                .fromJson(shippingMethodsJson) ?: throw ShippingConfigParseException()
            ShippingMethodsMapper.toShippingMethods(shippingMethods)
        }
    }

    override suspend fun getBrands(): ResultState<CrossSellCMSConfig> {
        return ResultState.Error(
            error = BaseError(message = "Firebase does not contain any information relating to Cross Sell")
        )
    }

    override suspend fun getShops(): ResultState<DismissibleBanner> {
        return ResultState.Error(
            error = BaseError(message = "Firebase does not contain any information relating to InfoBanner")
        )
    }

    override suspend fun getOffers(): ResultState<TripadvisorImages> {
        return ResultState.Error(
            error = BaseError(message = "Firebase does not contain any information relating to Tripadvisor rating images")
        )
    }

    override suspend fun getRibbonBannerConfig(forceRefresh: Boolean): ResultState<RibbonBanner?> {
        return wrapResult {
            // An empty remote value is treated as "no banner" rather than as bad JSON.
            val freeShippingBannerJson =
                firebaseRemoteConfig.getBuyerFreeShippingBanner().takeIf { it.isNotEmpty() }
            val freeShippingBannerConfig = freeShippingBannerJson?.let {
                MoshiProvider.get().adapter(FreeShippingBannerConfig::class.java)
                    .fromJson(it)
            }
            // The result is Success(null) when the value is empty or the JSON is null; only
            // malformed JSON gives an Error.
            freeShippingBannerConfig?.let { FreeShippingBannerMapper.toFreeShippingBanner(it) }
        }
    }

    override suspend fun getHomeConfig(forceRefresh: Boolean): ResultState<ShopCMSConfig> {
        return wrapResult {
            // Waits for the first file only. If the download fails, the flow closes with that
            // exception, which first() rethrows and wrapResult turns into an Error.
            val file = firebaseStorage.get("home/${buildCacheKey()}").first()
            // The bytes are read before the delete, so the temporary cache file does not pile up
            // after each fetch. A parse failure further down still leaves it deleted.
            val content = file.readBytes().toString(Charsets.UTF_8)
            if (file.exists()) file.delete()

            buildMoshi()
            val shopCmsConfig =
                MoshiProvider.get().adapter(ShopConfig::class.java).fromJson(content)
                    ?: throw JsonDataException("Could not serialize content into ShopConfig file")

            ShopCMSConfig(
                homePageTopBanner = shopCmsConfig.homePageTopBanner?.let {
                    HomePageMapper.toHomeTopBanner(
                        it
                    )
                },
                homePageColumnCategoryTiles = shopCmsConfig.homePageColumnCategoryTiles?.let {
                    HomePageMapper.toHomeColumnCategoryTiles(it)
                },
                homePageProductVignettes = shopCmsConfig.homePageProductVignettes?.let {
                    HomePageMapper.toHomeProductVignettes(
                        it
                    )
                },
                homePageMixedColumnCategoryTiles = shopCmsConfig.homePageMixedColumnCategoryTiles?.let {
                    HomePageMapper.toHomeMixedColumnCategoryTiles(
                        it
                    )
                },
                null,
            )
        }
    }

    override suspend fun getHubPageConfig(
        pageId: String,
        forceRefresh: Boolean
    ): ResultState<HubPageCMSConfig> {
        return wrapResult {
            // pageId is put into the path without checks, so an empty or unknown id surfaces as a
            // download failure.
            val file = firebaseStorage.get("hubpage/${pageId}").first()
            val content = file.readBytes().toString(Charsets.UTF_8)
            if (file.exists()) file.delete()

            buildMoshi()
            val hubPageData =
                MoshiProvider.get().adapter(HubPageData::class.java).fromJson(content)
                    ?: throw JsonDataException("Could not serialize content into HubPageConfig file")

            HubPageCMSConfig(
                title = hubPageData.title,
                hubPageTopBanner = hubPageData.hubPageTopBanner?.let {
                    HubPageMapper.toHubTopBanner(
                        it
                    )
                },
                hubPageColumnCategoryTiles = hubPageData.hubPageColumnCategoryTiles?.let {
                    HubPageMapper.toHubColumnCategoryTiles(
                        it
                    )
                },
                hubPageRowCategoryTiles = hubPageData.hubPageRowCategoryTiles?.map {
                    HubPageMapper.toHubRowCategoryTile(
                        it
                    )
                },
                hubPageHorizontalCategories = hubPageData.hubPageHorizontalCategories?.let {
                    HubPageMapper.toHubHorizontalCategories(
                        it
                    )
                },
                hubPageProductVignettes = hubPageData.hubPageProductVignettes?.let {
                    HubPageMapper.toHubProductVignettes(
                        it
                    )
                },
                hubPageCarousel = hubPageData.hubPageCarousel?.let {
                    HubPageMapper.toHubCarousel(it)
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
