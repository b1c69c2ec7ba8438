/*
 * Converts hub-page section models from storage into CMS config types. All filter conversion is
 * handed to toProductListingFilters, toAppliedFilter and fromFilterParts, so any change to those
 * helpers applies to every hub section. Each function depends only on its receiver and can be
 * called in any order.
 */
package app.storage.mapper

import app.cms.config.BannerTargetCMSConfig
import app.cms.config.ButtonCMSConfig
import app.cms.config.CategoriesStyleCMSConfig
import app.cms.config.CategoryCMSConfig
import app.cms.config.CategoryLinkCMSConfig
import app.cms.config.HubPageCMSTopBannerConfig
import app.cms.config.HubPageCarouselCMSConfig
import app.cms.config.HubPageColumnCategoryCMSConfig
import app.cms.config.HubPageHorizontalCategoriesCMSConfig
import app.cms.config.HubPageProductVignettesCMSConfig
import app.cms.config.HubPageRowCategoryCMSConfig
import app.cms.config.OverlayBoxCMSConfig
import app.cms.config.TextCMSConfig
import com.norvino.beneficiary.firebase.storage.model.HubPageCarousel
import com.norvino.beneficiary.firebase.storage.model.HubPageColumnCategoryTiles
import com.norvino.beneficiary.firebase.storage.model.HubPageHorizontalCategories
import com.norvino.beneficiary.firebase.storage.model.HubPageProductVignettes
import com.norvino.beneficiary.firebase.storage.model.HubPageRowCategoryTile
import com.norvino.beneficiary.firebase.storage.model.HubPageTopBanner

/**
 * The landing target is always built. Its filters are nullable here and stay null through the safe
 * call. An absent button also gives a null button.
 */
fun HubPageTopBanner.toHubTopBanner(): HubPageCMSTopBannerConfig {
    return HubPageCMSTopBannerConfig(
        bannerLandingTarget = BannerTargetCMSConfig(
            productListingPageFilters = bannerLandingTarget.productListingPageFilters?.toProductListingFilters(),
            target = bannerLandingTarget.target,
            targetHubPage = bannerLandingTarget.targetHubPage
        ),
        button = button?.let { button ->
            ButtonCMSConfig(
                backgroundColor = button.backgroundColor,
                borderColor = button.borderColor,
                text = TextCMSConfig(color = button.text.color, value = button.text.value)
            )
        },
        image = image
    )
}

/**
 * Only the applied filters, icon and title reach the carousel config. The carousel model has no
 * hidden, locked or pre-selected filters to map.
 */
fun HubPageCarousel.toHubCarousel(): HubPageCarouselCMSConfig {
    return HubPageCarouselCMSConfig(
        appliedFilters = appliedFilters.map { it.toAppliedFilter() },
        icon = icon,
        title = title
    )
}

/**
 * Each category's productListingPageFilters is mapped without a safe call, so here it is a
 * required field. Every CategoryCMSConfig therefore gets a filters config, and categories keep
 * their source order.
 */
fun HubPageColumnCategoryTiles.toHubColumnCategoryTiles(): HubPageColumnCategoryCMSConfig {
    return HubPageColumnCategoryCMSConfig(
        categories = categories.map { categ ->
            CategoryCMSConfig(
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
 * Each link keeps its order and is mapped to a CategoryLinkCMSConfig with required filters. One
 * CategoriesStyleCMSConfig is built for the whole section.
 */
fun HubPageHorizontalCategories.toHubHorizontalCategories(): HubPageHorizontalCategoriesCMSConfig {
    return HubPageHorizontalCategoriesCMSConfig(
        categoriesLinks = categoriesLinks.map { link ->
            CategoryLinkCMSConfig(
                productListingPageFilters = link.productListingPageFilters.toProductListingFilters(),
                target = link.target,
                targetHubPage = link.targetHubPage,
                text = link.text
            )
        },
        categoriesStyle = CategoriesStyleCMSConfig(
            backgroundColor = categoriesStyle.backgroundColor,
            borderColor = categoriesStyle.borderColor,
            textColor = categoriesStyle.textColor
        )
    )
}

/**
 * Maps a single tile, not a list. The overlay box is rebuilt field by field, and the filters are
 * required.
 */
fun HubPageRowCategoryTile.toHubRowCategoryTile(): HubPageRowCategoryCMSConfig {
    return HubPageRowCategoryCMSConfig(
        image = image,
        overlayBox = OverlayBoxCMSConfig(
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
 * The vignettes keep their filter parts as four loose fields, so fromFilterParts wraps them in a
 * ProductListingPageFilters first. The output is then the same as for sections that hold that
 * object directly.
 */
fun HubPageProductVignettes.toHubProductVignettes(): HubPageProductVignettesCMSConfig {
    return HubPageProductVignettesCMSConfig(
        productListingPageFilters = fromFilterParts (
            appliedFilters, hiddenFilters, lockedFilters, preSelectedFilters
        ),
        iconUrl = iconUrl,
        subtitle = subtitle,
        title = title
    )
}
