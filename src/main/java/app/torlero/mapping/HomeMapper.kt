/*
 * Builds the home page config from a home story and an optional selling-points story. toHomePage
 * maps each of the three content sections separately and leaves any missing section null. The top
 * banner goes through toBannerWithImage, which combines the banner info, a landing target taken
 * from the button, and the required image URL.
 */
package app.torlero.mapping

import app.cms.config.BannerInfoCMS
import app.cms.config.ColumCategoryCMS
import app.cms.config.HomePageCMSColumnCategory
import app.cms.config.HomePageCMSProductVignettes
import app.cms.config.HomePageCMSTopBanner
import app.cms.config.ShopCMSConfig
import com.norvino.beneficiary.torlero.model.ColumnCategory
import com.norvino.beneficiary.torlero.model.HomeComponents.HomePageColumnCategory
import com.norvino.beneficiary.torlero.model.HomeComponents.HomePageProductVignettes
import com.norvino.beneficiary.torlero.model.HomeComponents.HomePageTopBanner
import com.norvino.beneficiary.torlero.model.HomeStory
import com.norvino.beneficiary.torlero.model.SellingPointsStory

/**
 * Both values are copied to locals so the null checks smart-cast. A banner without a background
 * color or a button gives null, while a blank or unparseable title or subtitle only nulls that
 * field through createLink.
 */
fun HomePageTopBanner.toTopBanner(): BannerInfoCMS? {
	val backgroundColor = this.backgroundColor
	val button = this.button
	if (backgroundColor == null || button == null) {
		return null
	}

	return BannerInfoCMS(
		backgroundColor = backgroundColor.color,
		button = button.toButton(),
		subtitle = createLink(this.subtitleValue, this.subtitleColor),
		title = createLink(this.titleValue, this.titleColor),
		promoCodeInfo = null
	)
}

fun ColumnCategory.toColumnCategory() =
	ColumCategoryCMS(
		image = this.image.url,
		label = this.textValue,
		target = this.target,
		targetHubPage = this.targetHubPage,
		productListingPageFilters = this.targetFilters?.toFilters()
	)

fun HomePageColumnCategory.toColumnCategorySection() =
	HomePageCMSColumnCategory(
		title = this.titleValue,
		subtitle = this.subtitleValue,
		categories = this.categories.map { it.toColumnCategory() }
	)

fun HomePageProductVignettes.toProductVignettes() =
	HomePageCMSProductVignettes(
		icon = this.icon?.url,
		title = this.title,
		appliedFilters = this.filters.filters.map { it.toFilterItem() },
		hiddenFilters = null,
		lockedFilters = null,
		preSelectedFilters = null
	)

/**
 * Throws IllegalArgumentException when the image or its URL is missing, even if the banner info is
 * valid. bannerInfo and bannerLandingTarget may still be null here.
 */
fun HomePageTopBanner.toBannerWithImage(): HomePageCMSTopBanner {
	val bannerInfo = this.toTopBanner()
	val bannerLandingTarget = this.button?.toButtonWithFilters()
	val image = requireNotNull(this.image) { "Missing banner image" }
	val url = requireNotNull(image.url) { "Missing banner image" }
	return HomePageCMSTopBanner(
		bannerInfo = bannerInfo,
		bannerLandingTarget = bannerLandingTarget,
		image = url
	)
}

/**
 * The mixed column tiles are never filled from this story. A null sellingPoints gives null selling
 * points, not an empty list.
 */
fun HomeStory.toHomePage(sellingPoints: SellingPointsStory?): ShopCMSConfig {
	val banner = this.content.topBanner
	val category = this.content.columnCategory
	val vignettes = this.content.productVignettes

	return ShopCMSConfig(
		homePageTopBanner = banner?.toBannerWithImage(),
		homePageColumnCategoryTiles = category?.toColumnCategorySection(),
		homePageProductVignettes = vignettes?.toProductVignettes(),
		homePageMixedColumnCategoryTiles = null,
		sellingPoints = sellingPoints?.toSellingPoints()
	)
}
