/*
 * Converts home-page section models read from storage into CMS config types, copying fields one to
 * one and rebuilding nested text, button, image and filter objects. The functions share no state,
 * so they can be called in any order. Filter conversion is written out inline here, so changes to
 * the shared helpers in ProductListingFilterMapper do not reach these functions and must be
 * repeated in them.
 */
package app.storage.mapper

import app.cms.config.AppliedFilterCMSConfig
import app.cms.config.BannerInfoCMS
import app.cms.config.BannerTargetCMSConfig
import app.cms.config.ButtonCMSConfig
import app.cms.config.ColumCategoryCMS
import app.cms.config.HomePageCMSColumnCategory
import app.cms.config.HomePageCMSMixedColumnCategory
import app.cms.config.HomePageCMSProductVignettes
import app.cms.config.HomePageCMSTopBanner
import app.cms.config.ImageCMSConfig
import app.cms.config.MixedColumnCategoryCMS
import app.cms.config.ProductListingPageFiltersCMSConfig
import app.cms.config.TextCMSConfig
import com.norvino.beneficiary.firebase.storage.model.HomePageColumnCategoryTiles
import com.norvino.beneficiary.firebase.storage.model.HomePageMixedColumnCategoryTiles
import com.norvino.beneficiary.firebase.storage.model.HomePageProductVignettes
import com.norvino.beneficiary.firebase.storage.model.HomePageTopBanner

/**
 * A null bannerInfo gives a null bannerInfo in the result. When it is present, its button is
 * always rebuilt, while its subtitle, title and promoCodeInfo are each kept null when absent.
 * bannerLandingTarget is always rebuilt, but its filters stay null when the source has none.
 */
fun HomePageTopBanner.toHomeTopBanner(): HomePageCMSTopBanner {
    return HomePageCMSTopBanner(
        bannerInfo = bannerInfo?.let { info ->
            BannerInfoCMS(
                backgroundColor = info.backgroundColor,
                button = ButtonCMSConfig(
                    backgroundColor = info.button.backgroundColor,
                    borderColor = info.button.borderColor,
                    text = TextCMSConfig(color = info.button.text.color, value = info.button.text.value)
                ),
                subtitle = info.subtitle?.let { subtitle ->
                    TextCMSConfig(color = subtitle.color, value = subtitle.value)
                },
                title = info.title?.let { title ->
                    TextCMSConfig(color = title.color, value = title.value)
                },
                promoCodeInfo = info.promoCodeInfo?.let { info ->
                    ButtonCMSConfig(
                        backgroundColor = info.backgroundColor,
                        borderColor = info.borderColor,
                        text = TextCMSConfig(color = info.text.color, value = info.text.value)
                    )
                }
            )
        },
        bannerLandingTarget = BannerTargetCMSConfig(
            productListingPageFilters = bannerLandingTarget.productListingPageFilters?.let { filters ->
                ProductListingPageFiltersCMSConfig(
                    appliedFilters = filters.appliedFilters.map { AppliedFilterCMSConfig(name = it.name, values = it.values) },
                    hiddenFilters = filters.hiddenFilters,
                    lockedFilters = filters.lockedFilters,
                    preSelectedFilters = filters.preSelectedFilters
                )
            },
            target = bannerLandingTarget.target,
            targetHubPage = bannerLandingTarget.targetHubPage
        ),
        image = image
    )
}

/**
 * Builds one ColumCategoryCMS per category and keeps the source order. An empty categories list
 * gives an empty list. A category with no productListingPageFilters gets null there instead of an
 * empty filters config.
 */
fun HomePageColumnCategoryTiles.toHomeColumnCategoryTiles(): HomePageCMSColumnCategory {
    return HomePageCMSColumnCategory(
        title = title,
        subtitle = subtitle,
        categories = categories.map { category ->
            ColumCategoryCMS(
                image = category.image,
                label = category.label,
                target = category.target,
                targetHubPage = category.targetHubPage,
                productListingPageFilters = category.productListingPageFilters?.let { filters ->
                    ProductListingPageFiltersCMSConfig(
                        appliedFilters = filters.appliedFilters.map { AppliedFilterCMSConfig(name = it.name, values = it.values) },
                        hiddenFilters = filters.hiddenFilters,
                        lockedFilters = filters.lockedFilters,
                        preSelectedFilters = filters.preSelectedFilters
                    )
                }
            )
        }
    )
}

/**
 * In this model each category holds its filter parts directly rather than in a nested filters
 * object, so they are copied as four separate fields. Its image is required and is rebuilt as an
 * ImageCMSConfig with url, width and height.
 */
fun HomePageMixedColumnCategoryTiles.toHomeMixedColumnCategoryTiles(): HomePageCMSMixedColumnCategory {
    return HomePageCMSMixedColumnCategory(
        title = title,
        subtitle = subtitle,
        categories = categories.map { categ ->
            MixedColumnCategoryCMS(
                appliedFilters = categ.appliedFilters.map { AppliedFilterCMSConfig(name = it.name, values = it.values) },
                hiddenFilters = categ.hiddenFilters,
                image = ImageCMSConfig(url = categ.image.url, width = categ.image.width, height = categ.image.height),
                label = categ.label,
                lockedFilters = categ.lockedFilters,
                preSelectedFilters = categ.preSelectedFilters
            )
        }
    )
}

/**
 * The vignettes carry flat filter fields. Applied filters are mapped one entry at a time, and the
 * hidden, locked and pre-selected values are passed through unchanged.
 */
fun HomePageProductVignettes.toHomeProductVignettes(): HomePageCMSProductVignettes {
    return HomePageCMSProductVignettes(
        icon = icon,
        title = title,
        appliedFilters = appliedFilters.map { AppliedFilterCMSConfig(name = it.name, values = it.values) },
        hiddenFilters = hiddenFilters,
        lockedFilters = lockedFilters,
        preSelectedFilters = preSelectedFilters
    )
}
