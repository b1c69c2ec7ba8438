package app.hubpage

import app.cms.config.HubPageCMSTopBannerConfig
import app.cms.config.HubPageCarouselCMSConfig
import app.cms.config.HubPageColumnCategoryCMSConfig
import app.cms.config.HubPageHorizontalCategoriesCMSConfig
import app.cms.config.HubPageProductVignettesCMSConfig
import app.cms.config.HubPageRowCategoryCMSConfig
import app.product.ProductDataSource
import app.util.AppLogger
import app.util.ColorParser
import app.util.ImageSize
import app.util.ImageUrlBuilder
import app.util.ResultState
import billing.products.ProductRepository
import catalog.CatalogRepository
import locale2.LanguageManager

/**
 * Builds a hub page model for one campaign by fetching its CMS config and mapping each optional
 * section into a display model. The two product sections also load products and mark favourites
 * from the wish list.
 */
class GetHubPageConfigUseCase(
    private val cmsService: CatalogRepository,
    private val productRepository: ProductDataSource,
    private val wishListRepository: ProductRepository,
    private val languageManager: LanguageManager,
    private val imageUtils: ImageUrlBuilder,
    private val logger: AppLogger,
) {
    companion object {
        /**
         * Tag passed with every warning logged in this class.
         */
        private const val TAG = "HubPageConfigUseCase"
        /**
         * Number of products requested for the vignettes section; the carousel requests 6 instead.
         */
        private const val PAGE_SIZE = 8
    }

    /**
     * Turns the top banner config into a banner, with the image sized for full width and the
     * button colours parsed. Any exception is logged and yields null, so only the banner is
     * dropped, not the page.
     */
    private fun mapPageConfig(config: HubPageCMSTopBannerConfig): HubPageBanner? {
        return try {
            val imageUrl = imageUtils.applyImageSize(config.image, ImageSize.FULL_WIDTH)
            // With no button in the config the banner's button is null; a missing border colour
            // stays null instead of being parsed.
            val button = config.button?.let {
                HubPageButton(
                    it.text.value,
                    ColorParser.parseColor(it.text.color),
                    ColorParser.parseColor(it.backgroundColor),
                    it.borderColor?.let(ColorParser::parseColor)
                )
            }
            // When the landing target is absent, the target, the target id and all four filter
            // fields come out null.
            val bannerTarget = config.bannerLandingTarget
            val filters = bannerTarget?.productListingPageFilters
            // Applied filters are keyed by filter name, and associate keeps the last entry for a
            // repeated name: filters "color"=[red] and "color"=[blue] give {color=[blue]}.
            HubPageBanner(
                imageUrl = imageUrl,
                button = button,
                target = bannerTarget?.target,
                targetId = bannerTarget?.targetHubPage,
                appliedFilters = filters?.appliedFilters?.associate { it.name to it.values },
                hiddenFilters = filters?.hiddenFilters,
                lockedFilters = filters?.lockedFilters,
                preSelectedFilters = filters?.preSelectedFilters
            )
        } catch (t: Throwable) {
            logger.logWarnWithCause(TAG, "Error on get banner from hub page", t)
            null
        }
    }

    /**
     * Loads the first 6 products matching the carousel's filters, sorted by "selection", and flags
     * favourites from the wish list. Returns null when no locale is selected, when the product
     * call reports an error, or when anything throws.
     */
    private suspend fun extractCarousel(carousel: HubPageCarouselCMSConfig): HubPageCarousel? {
        // This check sits outside the try, so a missing locale returns null without logging a
        // warning.
        val locale = languageManager.getSelectedLocale() ?: return null
        val carouselAppliedFilters = carousel.appliedFilters.associate { it.name to it.values }
        return try {
            // The wish list is fetched first, for the selected country and language, and the
            // product request only starts after it returns.
            val wishList = wishListRepository.getWishList(
                languageManager.getCountryCode(), languageManager.getLanguageCode()
            )
            val result = productRepository.getProductList(
                locale = locale,
                offset = 0,
                limit = 6,
                filters = carouselAppliedFilters,
                sort = "selection"
            )
            when (result) {
                is ResultState.Error -> null
                is ResultState.Success -> {
                    // Null data or a null product list gives an empty list, so the carousel is
                    // still built, just without products.
                    val products = result.data?.products?.map { product ->
                        product.withFavoritesFrom(wishList)
                    } ?: emptyList()
                    // The carousel keeps the same filter map that was sent with the product
                    // request.
                    HubPageCarousel(
                        products,
                        carouselAppliedFilters,
                        carousel.icon,
                        carousel.title
                    )
                }
            }
        } catch (t: Throwable) {
            logger.logWarnWithCause(TAG, "Error on get carousel on hub page", t)
            null
        }
    }

    /**
     * Maps every category of the column, with images sized by HALL_WIDTH. If any single category
     * throws, the whole column becomes null rather than a partial list.
     */
    private fun mapColumnCategory(hubPageCategory: HubPageColumnCategoryCMSConfig): HubPageColumnCategory? {
        return try {
            val finalCategories = hubPageCategory.categories.map {
                HubPageCategory(
                    imageUrl = imageUtils.applyImageSize(it.image, ImageSize.HALL_WIDTH),
                    label = it.label,
                    target = it.target,
                    targetHubPage = it.targetHubPage,
                    appliedFilters = it.productListingPageFilters?.appliedFilters?.associate { filter -> filter.name to filter.values },
                    hiddenFilters = it.productListingPageFilters?.hiddenFilters,
                    lockedFilters = it.productListingPageFilters?.lockedFilters,
                    preSelectedFilters = it.productListingPageFilters?.preSelectedFilters
                )
            }
            HubPageColumnCategory(finalCategories, hubPageCategory.title)
        } catch (t: Throwable) {
            logger.logWarnWithCause(TAG, "Error on get column category on hub page", t)
            null
        }
    }

    /**
     * Builds one shared style from the categories style and one item per category link. A colour
     * that fails to parse makes the whole section null.
     */
    private fun mapProductVignettes(config: HubPageHorizontalCategoriesCMSConfig): HubPageHorizontalCategories? {
        return try {
            val style = HubCategoryStyle(
                backgroundColor = ColorParser.parseColor(config.categoriesStyle.backgroundColor),
                borderColor = config.categoriesStyle.borderColor?.let(ColorParser::parseColor),
                textColor = ColorParser.parseColor(config.categoriesStyle.textColor)
            )
            // Unlike the other sections, a link with no filter block gets an empty applied-filter
            // map here, not null.
            val categories = config.categoriesLinks.map {
                HubPageHorizontalCategoryItem(
                    label = it.text,
                    target = it.target,
                    targetCode = it.targetHubPage,
                    appliedFilters = it.productListingPageFilters?.appliedFilters
                        ?.associate { f -> f.name to f.values } ?: emptyMap(),
                    hiddenFilters = it.productListingPageFilters?.hiddenFilters,
                    preSelectedFilters = it.productListingPageFilters?.preSelectedFilters,
                    lockedFilters = it.productListingPageFilters?.lockedFilters
                )
            }
            HubPageHorizontalCategories(style, categories)
        } catch (t: Throwable) {
            logger.logWarnWithCause(TAG, "Error on get product vignettes", t)
            null
        }
    }

    /**
     * Maps the row list as one unit: a row that throws, for example on its overlay colour, turns
     * the entire list into null.
     */
    private fun mapRowCategories(rowCategory: List<HubPageRowCategoryCMSConfig>): List<HubPageRowCategory>? {
        return try {
            rowCategory.map {
                HubPageRowCategory(
                    imageUrl = imageUtils.applyImageSize(it.image, ImageSize.HALL_WIDTH),
                    overlayBox = OverlayBox(
                        ColorParser.parseColorArgb(it.overlayBox.backgroundColor),
                        it.overlayBox.subtitle,
                        it.overlayBox.title
                    ),
                    appliedFilters = it.productListingPageFilters?.appliedFilters?.associate { filter -> filter.name to filter.values },
                    hiddenFilters = it.productListingPageFilters?.hiddenFilters,
                    lockedFilters = it.productListingPageFilters?.lockedFilters,
                    preSelectedFilters = it.productListingPageFilters?.preSelectedFilters,
                    target = it.target,
                    targetHubPage = it.targetHubPage
                )
            }
        } catch (t: Throwable) {
            logger.logWarnWithCause(TAG, "Error on get row categories list on hub page", t)
            null
        }
    }

    /**
     * Works like the carousel, but requests PAGE_SIZE products and takes its filters from an
     * optional filter block. A missing block gives an empty filter map.
     */
    private suspend fun extractVignettes(vignettes: HubPageProductVignettesCMSConfig): HubPageVignettes? {
        val appliedFilters = vignettes.productListingPageFilters?.appliedFilters?.associate { it.name to it.values } ?: emptyMap()
        return try {
            // The return inside the try does not reach the catch, so a missing locale yields null
            // without logging, as in the carousel.
            val locale = languageManager.getSelectedLocale() ?: return null
            val wishList = wishListRepository.getWishList(
                languageManager.getCountryCode(), languageManager.getLanguageCode()
            )
            val result = productRepository.getProductList(
                locale = locale,
                offset = 0,
                limit = PAGE_SIZE,
                filters = appliedFilters,
                sort = "selection"
            )
            // An error result yields null without a log entry; only thrown exceptions are logged.
            when (result) {
                is ResultState.Error -> null
                is ResultState.Success -> {
                    val products = result.data?.products?.map { product ->
                        product.withFavoritesFrom(wishList)
                    } ?: emptyList()
                    HubPageVignettes(
                        products,
                        appliedFilters,
                        vignettes.iconUrl,
                        vignettes.title,
                        vignettes.subtitle
                    )
                }
            }
        } catch (t: Throwable) {
            logger.logWarnWithCause(TAG, "Error on get product vignettes on hub page", t)
            null
        }
    }

    /**
     * Fetches the campaign config, passing forceRefresh through to the catalog call. An error
     * result is logged with its reason and makes the whole page null; a section that fails to map
     * only nulls that section.
     */
    suspend fun execute(campaignId: String, forceRefresh: Boolean): HubPageModel? {
        val result = cmsService.getCampaignProducts(campaignId, forceRefresh)
        val config = when (result) {
            is ResultState.Error -> {
                logger.logWarnWithCause(
                    TAG,
                    "Error when requesting $campaignId",
                    result.reason
                )
                return null
            }
            is ResultState.Success -> result.data
        }
        // A successful result with null data still produces a model, with an empty title and every
        // section null.
        val title = config?.title ?: ""
        val banner = config?.hubPageTopBanner?.let { mapPageConfig(it) }
        val columnCategory = config?.hubPageColumnCategory?.let { mapColumnCategory(it) }
        val rowCategories = config?.hubPageRowCategory?.let { mapRowCategories(it) }
        val horizontalCategories = config?.hubPageHorizontalCategories?.let { mapProductVignettes(it) }
        // The vignettes and carousel calls run one after the other, so each adds its own wish-list
        // and product requests to the total time.
        val vignettes = config?.hubPageProductVignettes?.let { extractVignettes(it) }
        val carousel = config?.hubPageCarousel?.let { extractCarousel(it) }
        // Arguments are positional, so their order must follow HubPageModel's constructor.
        return HubPageModel(
            title,
            banner,
            columnCategory,
            rowCategories,
            horizontalCategories,
            vignettes,
            carousel
        )
    }
}
