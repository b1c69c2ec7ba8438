/*
 * Builds the shop home page model from CMS configuration, or returns null when the configuration
 * can't be loaded or yields no section. `invoke` fetches the config on the dispatcher given by
 * `dispatcherProvider.upperBound`. It then starts three concurrent tasks for the banner, the
 * category tiles and the product vignettes, and combines their results with the selling points
 * into one `ShopModel`. The banner and category parsers turn any throwable into a null section.
 * The vignette task fetches the wish list and a first page of products, and reports failures as
 * non-fatal `DetailedError`s carrying locale, filter and thread details.
 */
package shop

import app.cms.config.HomePageCMSColumnCategory
import app.cms.config.HomePageCMSProductVignettes
import app.cms.config.HomePageCMSTopBanner
import app.di2.PriceBounds
import app.koin.toIdentityString
import app.product.ProductDataSource
import app.util.ColorParser
import app.util.ImageSize
import app.util.ImageUrlBuilder
import app.util.AppLogger
import app.util.ResultState
import app.util.orDefault
import app.util.toDomainError
import api.errors.BaseError
import api.errors.DetailedError
import api.errors.DetailedError.ErrorType
import billing.products.ProductRepository
import catalog.CatalogRepository
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import locale2.LanguageManager
import oy.ShopBanner
import oy.ShopBannerButton
import oy.ShopBannerPromoCode
import oy.ShopBannerText
import oy.ShopCategories
import oy.ShopCategory
import oy.ShopModel
import oy.ProductVignettes
import callback.LogNonFatal

class GetShopModelUseCase(
    private val dispatcherProvider: PriceBounds,
    private val cmsService: CatalogRepository,
    private val productRepository: ProductDataSource,
    private val wishListRepository: ProductRepository,
    private val languageManager: LanguageManager,
    private val imageUtils: ImageUrlBuilder,
    private val logger: AppLogger,
    private val logNonFatalUseCase: LogNonFatal
) {

    private companion object {
        private const val TAG = "GetShopModelUseCase"
        /**
         * Page size for the vignette product request; it is always fetched from offset 0, so at
         * most 8 products are shown.
         */
        private const val DEFAULT_SIZE = 8
    }

    /**
     * `forceRefresh` is passed straight to the CMS call. The result is null when that call fails,
     * or when banner, categories, vignettes and selling points all come out null.
     */
    suspend operator fun invoke(forceRefresh: Boolean): ShopModel? {
        return withContext(dispatcherProvider.upperBound) {
            // A `Success` may still carry null data. Every section is then null, so the final
            // check returns null.
            val cms = when (val cmsResult = cmsService.getServices(forceRefresh)) {
                is ResultState.Error -> {
                    logger.logWarnWithCause(TAG, "Error when requesting Home Config", cmsResult.reason)
                    // This label exits the whole `withContext` block, so `invoke` returns null
                    // without starting any section task.
                    return@withContext null
                }

                is ResultState.Success -> cmsResult.data
            }

            // These `async` children of the `withContext` scope run concurrently. When `cms` or
            // its sub-config is absent, the deferred yields null without calling the parser.
            val topBanner = async { cms?.homePageTopBanner?.let { parseBannerInfo(it) } }
            val columnCategories = async { cms?.homePageColumnCategoryTiles?.let { parseColumnCategoriesList(it) } }
            val productVignettes = async { cms?.homePageProductVignettes?.let { extractProductVignettes(it) } }

            // The sections are awaited in order. `sellingPoints` is taken from the config as is,
            // with no parsing.
            val shopModel = ShopModel(
                banner = topBanner.await(),
                categories = columnCategories.await(),
                vignettes = productVignettes.await(),
                sellingPoints = cms?.sellingPoints
            )

            // Only return a model when at least one section is present
            if (shopModel.banner != null || shopModel.categories != null || shopModel.vignettes != null || shopModel.sellingPoints != null) shopModel else null
        }
    }

    /**
     * Any throwable while building any field, such as a color that `ColorParser` rejects inside
     * the title, subtitle, button or promo code block, drops the whole banner rather than leaving
     * a partial one.
     */
    private fun parseBannerInfo(config: HomePageCMSTopBanner): ShopBanner? {
        return try {
            ShopBanner(
                imageUrl = imageUtils.applyImageSize(config.image, ImageSize.FULL_WIDTH),
                backgroundColor = config.bannerInfo?.backgroundColor?.let { ColorParser.parseColor(it) },
                title = config.bannerInfo?.title?.let { info ->
                    ShopBannerText(info.value, ColorParser.parseColor(info.color))
                },
                subTitle = config.bannerInfo?.subtitle?.let { info ->
                    ShopBannerText(info.value, ColorParser.parseColor(info.color))
                },
                button = config.bannerInfo?.button?.let { info ->
                    ShopBannerButton(
                        text = info.text.value,
                        textColor = ColorParser.parseColor(info.text.color),
                        backgroundColor = ColorParser.parseColor(info.backgroundColor),
                        borderColor = info.borderColor?.let { ColorParser.parseColor(it) }
                    )
                },
                target = config.bannerLandingTarget?.target,
                hubPageId = config.bannerLandingTarget?.targetHubPage,
                appliedFilters = config.bannerLandingTarget?.productListingPageFilters?.appliedFilters?.associate {
                    // With `associate`, if two filters share a name, the later one's values win;
                    // for example, "size" to [S] followed by "size" to [M] gives size to [M].
                    it.name to it.values
                },
                hiddenFilters = config.bannerLandingTarget?.productListingPageFilters?.hiddenFilters,
                lockedFilters = config.bannerLandingTarget?.productListingPageFilters?.lockedFilters,
                preSelectedFilters = config.bannerLandingTarget?.productListingPageFilters?.preSelectedFilters,
                promoCode =  config.bannerInfo?.promoCodeInfo?.let { info ->
                    ShopBannerPromoCode(
                        text = info.text.value,
                        textColor = ColorParser.parseColor(info.text.color),
                        backgroundColor = ColorParser.parseColor(info.backgroundColor),
                        borderColor = info.borderColor?.let { ColorParser.parseColor(it) }
                    )
                }
            )
        } catch (error: Throwable) {
            logger.logWarnWithCause(TAG, "Error on parse banner info", error)
            null
        }
    }

    /**
     * Tiles are mapped one by one inside a single try. One failing category drops the whole
     * section, including its title and subtitle.
     */
    private fun parseColumnCategoriesList(config: HomePageCMSColumnCategory): ShopCategories? {
        return try {
            ShopCategories(
                categories = config.categories.map { category ->
                    ShopCategory(
                        imageUrl = imageUtils.applyImageSize(category.image, ImageSize.HALL_WIDTH),
                        label = category.label,
                        target = category.target,
                        hubPageId = category.targetHubPage,
                        appliedFilters = category.productListingPageFilters?.appliedFilters?.associate {
                            it.name to it.values
                        },
                        hiddenFilters = category.productListingPageFilters?.hiddenFilters,
                        lockedFilters = category.productListingPageFilters?.lockedFilters,
                        preSelectedFilters = category.productListingPageFilters?.preSelectedFilters
                    )
                },
                title = config.title,
                subTitle = config.subtitle
            )
        } catch (error: Throwable) {
            logger.logWarnWithCause(TAG, "Error on parse column categories info", error)
            null
        }
    }

    private suspend fun extractProductVignettes(config: HomePageCMSProductVignettes): ProductVignettes? {
        // The filter map is built before the try so the catch block can include it in the error
        // report. Duplicate filter names keep the last entry's values.
        val filters = config.appliedFilters.associate { item -> item.name to item.values }

        return try {
            // The wish list is fetched before the product list and finishes first. Each returned
            // product is then passed through `withFavoritesFrom` with this list.
            val favoritedProducts =
                wishListRepository.getWishList(languageManager.getCountryCode(), languageManager.getLanguageCode())
            // The sort key "selection" is repeated in the error report, so the two must be changed
            // together.
            val result = productRepository.getProductList(
                locale = languageManager.getLocale(),
                offset = 0,
                limit = DEFAULT_SIZE,
                filters = filters,
                sort = "selection"
            )

            // A `Success` whose data or product list is null still produces a non-null
            // `ProductVignettes` with an empty list. A wrapped `Error` is reported with origin
            // "resultWrapper".
            when (result) {
                is ResultState.Error -> {
                    reportVignetteError(result.reason, filters, "resultWrapper")
                    null
                }

                is ResultState.Success -> {
                    ProductVignettes(
                        result.data?.products?.map { product -> product.withFavoritesFrom(favoritedProducts) }.orEmpty(),
                        config.icon,
                        config.title,
                        filters
                    )
                }
            }
        } catch (error: Throwable) {
            logger.logWarnWithCause(TAG, "Error on get product vignettes", error)
            // Thrown errors are converted to a `BaseError` and reported with origin "catch", which
            // tells them apart from wrapped `Error` results.
            reportVignetteError(error.toDomainError(), filters, "catch")
            null
        }
    }

    /**
     * This function suspends only so it can read `coroutineContext`, which supplies the current
     * `Job` for the report. The message prefers the cause's message over the error's own, and
     * `toString` turns a missing one into the text "null".
     */
    private suspend fun reportVignetteError(error: BaseError, filtersMap: Map<String, List<String>>, origin: String) {
        val detailedError = DetailedError(
            errorType = ErrorType.APP,
            title = "Failed to parse product vignettes - $origin",
            message = (error.cause?.message ?: error.message).toString(),
            extraInfo = mapOf(
                "language" to languageManager.getLocale().language,
                "country" to languageManager.getLocale().country,
                "brand" to "Northwind",
                "filters" to filtersMap.toString(),
                "sort" to "selection",
                "cause" to error.cause.toString(),
                "coroutineThread" to coroutineContext[Job].toString(),
                "ThreadScopeId" to Thread.currentThread().toIdentityString(),
            )
        )
        // The report goes to the non-fatal logger in place of being thrown, so the caller still
        // returns null for the vignettes.
        logNonFatalUseCase(detailedError)
    }
}
