/*
 * Copies a ribbon story's text, text color and background color into a ribbon banner.
 */
package app.torlero.mapping

import app.cms.config.RibbonBanner
import com.norvino.beneficiary.torlero.model.RibbonStory

fun RibbonStory.toRibbon() =
	RibbonBanner(
		text = this.content.textValue,
		textColor = this.content.textColor.color,
		backgroundColor = this.content.backgroundColor.color
	)
