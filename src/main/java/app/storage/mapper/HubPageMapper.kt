package app.storage.mapper

import app.cms.config.BannerTargetCmsConfig
import app.cms.config.ButtonCmsConfig
import app.cms.config.CategoriesStyleCmsConfig
import app.cms.config.CategoryCmsConfig
import app.cms.config.CategoryLinkCmsConfig
import app.cms.config.HubPageCMSTopBannerConfig
import app.cms.config.HubPageCarouselCMSConfig
import app.cms.config.HubPageColumnCategoryCMSConfig
import app.cms.config.HubPageHorizontalCategoriesCMSConfig
import app.cms.config.HubPageProductVignettesCMSConfig
import app.cms.config.HubPageRowCategoryCMSConfig
import app.cms.config.OverlayBoxCmsConfig
import app.cms.config.TextCmsConfig
import com.norvino.beneficiary.firebase.storage.model.HubPageCarousel
import com.norvino.beneficiary.firebase.storage.model.HubPageColumnCategoryTiles
import com.norvino.beneficiary.firebase.storage.model.HubPageHorizontalCategories
import com.norvino.beneficiary.firebase.storage.model.HubPageProductVignettes
import com.norvino.beneficiary.firebase.storage.model.HubPageRowCategoryTile
import com.norvino.beneficiary.firebase.storage.model.HubPageTopBanner

/**
 * Only the banner target's filters are optional and stay null when absent; the hub page reuses the
 * shared filter mapper, unlike the home page.
 */
fun HubPageTopBanner.toHubTopBanner(): HubPageCMSTopBannerConfig {
    return HubPageCMSTopBannerConfig(
        bannerLandingTarget = BannerTargetCmsConfig(
            productListingPageFilters = bannerLandingTarget.productListingPageFilters?.toProductListingFilters(),
            target = bannerLandingTarget.target,
            targetHubPage = bannerLandingTarget.targetHubPage
        ),
        button = button?.let { button ->
            ButtonCmsConfig(
                backgroundColor = button.backgroundColor,
                borderColor = button.borderColor,
                text = TextCmsConfig(color = button.text.color, value = button.text.value)
            )
        },
        image = image
    )
}

fun HubPageCarousel.toHubCarousel(): HubPageCarouselCMSConfig {
    return HubPageCarouselCMSConfig(
        appliedFilters = appliedFilters.map { it.toAppliedFilter() },
        icon = icon,
        title = title
    )
}

/**
 * Every category here must have filters, because toProductListingFilters is called without a null
 * check.
 */
fun HubPageColumnCategoryTiles.toHubColumnCategoryTiles(): HubPageColumnCategoryCMSConfig {
    return HubPageColumnCategoryCMSConfig(
        categories = categories.map { categ ->
            CategoryCmsConfig(
                image = categ.image,
                label = categ.label,
                productListingPageFilters = categ.productListingPageFilters.toProductListingFilters(),
                target = categ.target,
                targetHubPage = categ.targetHubPage
            )
        },
        title = title
    )
}

/**
 * Each link needs filters for the same reason, and the style is always built from the stored
 * colors.
 */
fun HubPageHorizontalCategories.toHubHorizontalCategories(): HubPageHorizontalCategoriesCMSConfig {
    return HubPageHorizontalCategoriesCMSConfig(
        categoriesLinks = categoriesLinks.map { link ->
            CategoryLinkCmsConfig(
                productListingPageFilters = link.productListingPageFilters.toProductListingFilters(),
                target = link.target,
                targetHubPage = link.targetHubPage,
                text = link.text
            )
        },
        categoriesStyle = CategoriesStyleCmsConfig(
            backgroundColor = categoriesStyle.backgroundColor,
            borderColor = categoriesStyle.borderColor,
            textColor = categoriesStyle.textColor
        )
    )
}

/**
 * Filters, overlay box and target are all required here; none is treated as optional.
 */
fun HubPageRowCategoryTile.toHubRowCategoryTile(): HubPageRowCategoryCMSConfig {
    return HubPageRowCategoryCMSConfig(
        image = image,
        overlayBox = OverlayBoxCmsConfig(
            backgroundColor = overlayBox.backgroundColor,
            subtitle = overlayBox.subtitle,
            title = overlayBox.title
        ),
        productListingPageFilters = productListingPageFilters.toProductListingFilters(),
        target = target,
        targetHubPage = targetHubPage
    )
}

/**
 * The four flat filter fields are grouped into one filters object through fromFilterParts, passed
 * in the order applied, hidden, locked, then preselected.
 */
fun HubPageProductVignettes.toHubProductVignettes(): HubPageProductVignettesCMSConfig {
    return HubPageProductVignettesCMSConfig(
        productListingFilters = fromFilterParts (
            appliedFilters, hiddenFilters, lockedFilters, preSelectedFilters
        ),
        iconUrl = iconUrl,
        subtitle = subtitle,
        title = title
    )
}
