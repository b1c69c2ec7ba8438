/*
 * Maps a refine-search banner story into a dismissible banner, copying its text, colors and flags
 * and taking the dismiss duration from the story's hidden-duration list.
 */
package app.torlero.mapping

import app.cms.config.DismissibleBanner
import com.norvino.beneficiary.torlero.model.DurationComponent
import com.norvino.beneficiary.torlero.model.RefineSearchBannerStory

/**
 * The first hidden-duration entry must exist and be a DurationComponent, or this throws. Its
 * effective duration is converted with toLong.
 */
fun RefineSearchBannerStory.toRefineSearchBanner() =
	DismissibleBanner(
		id = this.id,
		title = this.content.title,
		description = this.content.description,
		action = this.content.actionTitle,
		titleTextColor = this.content.titleTextColor.color,
		descriptionTextColor = this.content.descriptionTextColor.color,
		actionColor = this.content.actionsColor.color,
		backgroundColor = this.content.backgroundColor.color,
		borderColor = this.content.borderColor.color,
		showAction = this.content.showAction,
		disabled = this.content.disabled,
		dismissDuration = (this.content.hiddenDuration.first() as DurationComponent).effectiveDuration.toLong()
	)
