/*
 * Fetches content stories from the CMS through TorleroApi and turns each one into an app config
 * model, with one suspend method per kind of content. Each method switches to
 * dispatcherProvider.upperBound and reads the environment from the configurator. It builds locale
 * keys from the LanguageManager, calls the matching fetch, casts the returned story to its
 * expected type, logs it and maps it with an extension function. wrapResult turns failures along
 * that path into ResultState.Error instead of throwing them. The home page works differently: it
 * fetches the home story and the selling points at the same time and copes with either one
 * failing.
 */
package app.torlero

import api.errors.BaseError
import app.cms.config.DismissibleBanner
import app.cms.config.HubPageCMSConfig
import app.cms.config.RibbonBanner
import app.cms.config.ShopCMSConfig
import app.cms.config.TripadvisorImages
import app.checkout2.ShippingConfig
import app.di2.PriceBounds
import app.torlero.api.TorleroApi
import app.torlero.mapping.toCrossSellSection
import app.torlero.mapping.toHomePage
import app.torlero.mapping.toHubPage
import app.torlero.mapping.toRefineSearchBanner
import app.torlero.mapping.toRibbon
import app.torlero.mapping.toShippingMethods
import app.torlero.mapping.toTripadvisorRatings
import app.util.AppLogger
import app.util.ResultState
import cms.components.CrossSellCMSConfig
import com.norvino.beneficiary.torlero.model.CrossSellStory
import com.norvino.beneficiary.torlero.model.HomeStory
import com.norvino.beneficiary.torlero.model.HubPageStory
import com.norvino.beneficiary.torlero.model.RefineSearchBannerStory
import com.norvino.beneficiary.torlero.model.RibbonStory
import com.norvino.beneficiary.torlero.model.SellingPointsStory
import com.norvino.beneficiary.torlero.model.ShippingMethodsStory
import com.norvino.beneficiary.torlero.model.TripadvisorRatingImages
import environment.ServerEnvironment
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import locale2.LanguageManager

/**
 * Implementation of the CMS Repository using Torlero
 */
class TorleroCMSService(
    private val dispatcherProvider: PriceBounds,
    private val languageManager: LanguageManager,
    private val configurator: TorleroConfigurator,
    private val torleroApi: TorleroApi,
    private val logger: AppLogger
) {

    companion object {
        /**
         * Tag passed to every debug log call in this class.
         */
        private const val TAG = "TorleroCMSService"
    }

    /** The environment name the CMS is asked for, e.g. "production". */
    private fun environmentKey(environment: ServerEnvironment): String = environment.name.lowercase()

    /** The language of the content, e.g. "fr". */
    private fun languageKey(languageManager: LanguageManager): String = languageManager.getLanguageCode().lowercase()

    /**
     * Runs block and wraps its value in ResultState.Success. Any Throwable it throws, whether from
     * the network call, the story cast or the mapping, becomes ResultState.Error with the
     * exception as cause and its message, which may be null.
     */
    private suspend fun <T> wrapResult(block: suspend () -> T): ResultState<T> =
        try {
            ResultState.Success(block())
        } catch (e: Throwable) {
            ResultState.Error(reason = BaseError(
                message = e.message,
                cause = e
            ))
        }

    suspend fun getShippingConfig(): ResultState<ShippingConfig> = withContext(dispatcherProvider.upperBound) {
        // Read once per call, so the environment key and the version sent to the API both come
        // from the same environment value.
        val environment = configurator.environment
        wrapResult {
            // The slug comes from the configurator, and the country and language are lowercased,
            // so a country code of "FR" is sent as "fr".
            configurator.shippingConfig.slug.let { slug ->
                torleroApi.fetchShippingMethods(
                    slug = slug,
                    country = languageManager.getCountryCode().lowercase(),
                    language = languageKey(languageManager),
                    environmentKey = environmentKey(environment),
                    version = environment.value
                )
            }.let { story ->
                story.story as ShippingMethodsStory
            }.let {
                // If the fetched story is not a ShippingMethodsStory, the cast above throws
                // ClassCastException and wrapResult returns an Error, so this log and the mapping
                // are skipped.
                logger.logDebug(TAG, "getShippingConfig: $it")
                it.toShippingMethods()
            }
        }
    }

    /**
     * The cross-sell request sends no slug and no language; only the country, the environment key
     * and the version select the content.
     */
    suspend fun getCrossSell(): ResultState<CrossSellCMSConfig> = withContext(dispatcherProvider.upperBound) {
        val environment = configurator.environment
        wrapResult {
            torleroApi.fetchCrossSell(
                country = languageManager.getCountryCode().lowercase(),
                environmentKey = environmentKey(environment),
                version = environment.value
            ).let { story ->
                story.story as CrossSellStory
            }.let {
                logger.logDebug(TAG, "getCrossSell: $it")
                it.toCrossSellSection()
            }
        }
    }

    suspend fun getRefineSearchBanner(): ResultState<DismissibleBanner> = withContext(dispatcherProvider.upperBound) {
        val environment = configurator.environment
        wrapResult {
            // Sends the lowercased language code directly, which gives the same value as
            // languageKey.
            configurator.refineSearchBannerConfig.slug.let { slug ->
                torleroApi.fetchRefineSearchBanner(
                    slug = slug,
                    language = languageManager.getLanguageCode().lowercase(),
                    environmentKey = environmentKey(environment),
                    version = environment.value
                )
            }.let { story ->
                story.story as RefineSearchBannerStory
            }.let {
                logger.logDebug(TAG, "getInfoBanner: $it")
                it.toRefineSearchBanner()
            }
        }
    }

    suspend fun getTripadvisorRatingImages(): ResultState<TripadvisorImages> = withContext(dispatcherProvider.upperBound) {
        val environment = configurator.environment
        wrapResult {
            // Rating images depend only on the environment: no locale or slug is sent, so every
            // caller in one environment gets the same content.
            torleroApi.fetchTripadvisorRatingImages(
                environmentKey = environmentKey(environment),
                version = environment.value
            ).let { story ->
                story.story as TripadvisorRatingImages
            }.let {
                logger.logDebug(TAG, "getTripAdvisorRatingImages: $it")
                it.toTripadvisorRatings()
            }
        }
    }

    /**
     * isPreview is forwarded unchanged as the preview flag of the request. The slug, country and
     * language are built the same way as in getShippingConfig.
     */
    suspend fun getRibbonBannerConfig(isPreview: Boolean): ResultState<RibbonBanner> = withContext(dispatcherProvider.upperBound) {
        val environment = configurator.environment
        wrapResult {
            configurator.ribbonConfig.slug.let { slug ->
                torleroApi.fetchRibbonBanner(
                    slug = slug,
                    country = languageManager.getCountryCode().lowercase(),
                    language = languageKey(languageManager),
                    environmentKey = environmentKey(environment),
                    version = environment.value,
                    preview = isPreview
                )
            }.let { story ->
                story.story as RibbonStory
            }.let {
                logger.logDebug(TAG, "getRibbonBannerConfig: $it")
                it.toRibbon()
            }
        }
    }

    /**
     * Returns Success(null) when the home story cannot be fetched, not Error; an Error can only
     * come from toHomePage throwing.
     */
    suspend fun getHomeConfig(isPreview: Boolean): ResultState<ShopCMSConfig?> = withContext(dispatcherProvider.upperBound) {
        val environment = configurator.environment
        // Country and language are computed once here and captured by both concurrent requests, so
        // both requests send the same locale values.
        val country = languageManager.getCountryCode().lowercase()
        val language = languageKey(languageManager)

        // async starts a child of the withContext scope, so this fetch and the selling-points
        // fetch run at the same time. The try/catch inside keeps a failure here from cancelling
        // the scope or the sibling request.
        val homeStoriesJob = async {
            try {
                configurator.homeConfig.slug
                    .let { slug ->
                        torleroApi.fetchHomeStory(
                            slug = slug,
                            country = country,
                            language = language,
                            environmentKey = environmentKey(environment),
                            version = environment.value,
                            preview = isPreview,
                        )
                    }.let { story ->
                        story.story as HomeStory
                    }.also { story ->
                        logger.logDebug(TAG, "getHomeConfig: $story")
                    }
            } catch (e: Exception) {
                // Any Exception, including a failed cast to HomeStory, yields null, so a missing
                // home story is not reported as an error.
                null
            }
        }

        // Selling points are optional: if this fetch fails, null is passed on to toHomePage
        // instead of failing the whole page.
        val sellingPointsJob = async {
            try {
                configurator.sellingPointsConfig.slug
                    .let { slug ->
                        torleroApi.fetchSellingPoints(
                            slug = slug,
                            country = country,
                            language = language,
                            environmentKey = environmentKey(environment),
                            version = environment.value,
                            preview = isPreview
                        )
                    }.let { story ->
                        story.story as SellingPointsStory
                    }.also { story ->
                        logger.logDebug(TAG, "HomePage SellingPoints : $story")
                    }
            } catch (e: Exception) {
                null
            }
        }

        // Both requests were started before either await, so the total wait is about that of the
        // slower request, not the sum of the two.
        val homeStory = homeStoriesJob.await()
        val sellingPointsStory = sellingPointsJob.await()

        // Example: if the home story is fetched and the selling points fail, the result is
        // Success(homeStory.toHomePage(null)). If the home story fails, the result is
        // Success(null) whatever happened to the selling points.
        wrapResult {
            homeStory
                ?.let { it.toHomePage(sellingPointsStory) }
        }
    }

    /**
     * The slug comes from the caller instead of the configurator, and no country is sent with the
     * request.
     */
    suspend fun getHubPageConfig(
        slug: String,
        isPreview: Boolean
    ): ResultState<HubPageCMSConfig> = withContext(dispatcherProvider.upperBound) {
        val environment = configurator.environment
        wrapResult {
            torleroApi.fetchHubPage(
                slug = slug,
                language = languageKey(languageManager),
                environmentKey = environmentKey(environment),
                version = environment.value,
                preview = isPreview
            ).let { story ->
                story.story as HubPageStory
            }.let { story ->
                logger.logDebug(TAG, "getHubPageConfig: $story")
                // As in the other methods, a failed cast or an exception from this mapping is
                // caught by wrapResult and returned as Error.
                story.toHubPage()
            }
        }
    }
}
