/*
 * Turns a hub page story into the hub page config, converting each optional content section on its
 * own and leaving missing ones null. Category links, image tiles and product filters reuse the
 * shared converters toCategoryText, toCategoryImage and toFilters. The horizontal category block
 * is split into its links and a separate style object.
 */
package app.torlero.mapping

import app.cms.config.CategoriesStyleCMSConfig
import app.cms.config.HubPageCMSConfig
import app.cms.config.HubPageCMSTopBannerConfig
import app.cms.config.HubPageCarouselCMSConfig
import app.cms.config.HubPageColumnCategoryCMSConfig
import app.cms.config.HubPageHorizontalCategoriesCMSConfig
import app.cms.config.HubPageProductVignettesCMSConfig
import app.cms.config.HubPageRowCategoryCMSConfig
import app.cms.config.OverlayBoxCMSConfig
import com.norvino.beneficiary.torlero.model.HubPageComponents.HubPageCarousel
import com.norvino.beneficiary.torlero.model.HubPageComponents.HubPageColumnCategory
import com.norvino.beneficiary.torlero.model.HubPageComponents.HubPageHorizontalCategory
import com.norvino.beneficiary.torlero.model.HubPageComponents.HubPageProductVignettes
import com.norvino.beneficiary.torlero.model.HubPageComponents.HubPageTopBanner
import com.norvino.beneficiary.torlero.model.HubPageStory
import com.norvino.beneficiary.torlero.model.RowCategory

/**
 * The first button supplies both the landing target and the displayed button, so with no first
 * button both are null. The image URL is read without a null check, so it must be present.
 */
fun HubPageTopBanner.toTopBanner() =
	HubPageCMSTopBannerConfig(
		bannerLandingTarget = this.firstButton?.toButtonWithFilters(),
		button = this.firstButton?.toButton(),
		image = this.image.url
	)

/**
 * Unlike the product vignettes, the carousel keeps only the applied filters as a list rather than
 * a full filters config.
 */
fun HubPageCarousel.toCarousel() =
	HubPageCarouselCMSConfig(
		appliedFilters = this.filters.filters.map { it.toFilterItem() },
		icon = this.iconUrl?.url,
		title = this.title
	)

fun HubPageColumnCategory.toColumnCategorySection() =
	HubPageColumnCategoryCMSConfig(
		categories = this.categories.map { it.toCategoryImage() },
		title = this.title
	)

fun HubPageHorizontalCategory.toHorizontalCategory() =
	CategoriesStyleCMSConfig(
		backgroundColor = this.backgroundColor.color,
		borderColor = this.borderColor?.color,
		textColor = this.textColor.color
	)

fun HubPageHorizontalCategory.toHorizontalCategoryGroup() =
	HubPageHorizontalCategoriesCMSConfig(
		categoriesLinks = this.categories.map { it.toCategoryText() },
		categoriesStyle = this.toHorizontalCategory()
	)

/**
 * Each row tile builds its overlay box from its own overlay fields through toRowCategoryHeader.
 */
fun RowCategory.toRowCategory() =
	HubPageRowCategoryCMSConfig(
		image = this.image.url,
		overlayBox = this.toRowCategoryHeader(),
		productListingPageFilters = this.targetFilters?.toFilters(),
		target = this.target,
		targetHubPage = this.targetHubPage
	)

fun RowCategory.toRowCategoryHeader(): OverlayBoxCMSConfig =
	OverlayBoxCMSConfig(
		backgroundColor = this.overlayBoxBackgroundColor.color,
		subtitle = this.overlayBoxSubtitle,
		title = this.overlayBoxTitle
	)

/**
 * The filters and the icon are read without null checks, so both must be present, unlike the
 * carousel's optional icon.
 */
fun HubPageProductVignettes.toProductVignettes() =
	HubPageProductVignettesCMSConfig(
		productListingPageFilters = this.filters.toFilters(),
		iconUrl = this.iconUrl.url,
		subtitle = this.subtitle,
		title = this.title
	)

fun HubPageStory.toHubPage(): HubPageCMSConfig {
	val title = this.content.titleValue
	val topBanner = this.content.topBanner?.toTopBanner()
	val horizontalCategoryGroup = this.content.horizontalCategory?.toHorizontalCategoryGroup()
	val carousel = this.content.carousel?.toCarousel()
	val columnCategory = this.content.columnCategory?.toColumnCategorySection()
	// A missing row section or a missing categories list gives null, while an empty categories
	// list gives an empty list.
	val rowCategoryGroups = this.content.rowCategory?.categories?.map { it.toRowCategory() }
	val productVignettes = this.content.productVignettes?.toProductVignettes()

	return HubPageCMSConfig(
		title = title,
		hubPageTopBanner = topBanner,
		hubPageColumnCategory = columnCategory,
		hubPageRowCategory = rowCategoryGroups,
		hubPageHorizontalCategories = horizontalCategoryGroup,
		hubPageProductVignettes = productVignettes,
		hubPageCarousel = carousel
	)
}
