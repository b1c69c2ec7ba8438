/*
 * Shared converters turn CMS model pieces (filters, buttons, category tiles and links, colored
 * text) into app config objects, and the home, hub page and cross-sell mappers call them. Each
 * filter goes through toFilterItem, and any target with optional filters goes through toFilters.
 */
package app.torlero.mapping

import app.cms.config.AppliedFilterCMSConfig
import app.cms.config.BannerTargetCMSConfig
import app.cms.config.ButtonCMSConfig
import app.cms.config.CategoryCMSConfig
import app.cms.config.CategoryLinkCMSConfig
import app.cms.config.ProductListingPageFiltersCMSConfig
import app.cms.config.TextCMSConfig
import app.util.ColorParser
import com.norvino.beneficiary.torlero.model.Button
import com.norvino.beneficiary.torlero.model.CategoryImage
import com.norvino.beneficiary.torlero.model.CategoryText
import com.norvino.beneficiary.torlero.model.Color
import com.norvino.beneficiary.torlero.model.Filter
import com.norvino.beneficiary.torlero.model.Filters

/**
 * Returns null unless the text and the color are both non-blank and the color parses; for example,
 * text "Sale" with a blank color gives null. The parsed value is thrown away and the original
 * color string is stored.
 */
fun createLink(text: String?, color: Color?): TextCMSConfig? {
	return if (!(text == null || text.isBlank()) && !(color == null || color.color.isBlank())) {
		// A color that cannot be parsed yields no link
		runCatching {
			ColorParser.parseColor(color.color)
			TextCMSConfig(color.color, text)
		}.getOrNull()
	} else {
		null
	}
}

fun Filter.toFilterItem() = AppliedFilterCMSConfig(name = this.name, values = this.values)

/**
 * The background and text colors must be present, while a missing border color stays null.
 */
fun Button.toButton() =
	ButtonCMSConfig(
		backgroundColor = this.backgroundColor.color,
		borderColor = this.borderColor?.color,
		text = TextCMSConfig(color = this.textColor.color, value = this.textValue)
	)

fun CategoryImage.toCategoryImage() =
	CategoryCMSConfig(
		image = this.image.url,
		label = this.text,
		productListingPageFilters = this.targetFilters?.toFilters(),
		target = this.target,
		targetHubPage = this.targetHubPage
	)

/**
 * Hidden, locked and pre-selected filters are never set from the CMS.
 */
fun Filters.toFilters() =
	ProductListingPageFiltersCMSConfig(
		appliedFilters = filters.map { it.toFilterItem() },
		hiddenFilters = null,
		lockedFilters = null,
		preSelectedFilters = null
	)

fun CategoryText.toCategoryText() =
	CategoryLinkCMSConfig(
		productListingPageFilters = this.targetFilters?.toFilters(),
		target = this.target,
		targetHubPage = this.targetHubPage,
		text = this.text
	)

/**
 * Reads only the button's target and ignores its colors and text, so toButton is needed for the
 * visible button.
 */
fun Button.toButtonWithFilters() =
	BannerTargetCMSConfig(
		productListingPageFilters = this.target.targetFilters?.toFilters(),
		target = this.target.target,
		targetHubPage = this.target.targetHubPage
	)
