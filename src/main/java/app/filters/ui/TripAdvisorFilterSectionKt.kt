/*
 * Renders one collapsible filter section from a section model and builds sample options and a
 * section value for it. The composable hands FilterSection the expanded flag, a title, a summary
 * of the selected option and a radio list. Each radio click reports the section id, the option
 * value, the option's current selection and the multi-selection flag to the caller. The collapse
 * button reports only the section id.
 */
package app.filters.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.option.Option.TripAdvisorOption
import app.option.Section.TripAdvisorSection
import app.resources2.StringIds
import kotlinx.collections.immutable.toPersistentList

/**
 * The summary is drawn only when optionSelected is non-null, and its text is null when that option
 * has no label. The click passes isSelected as it was before the click, so the caller decides
 * whether to select or clear.
 */
@Composable
internal fun TripAdvisorFilterSection(
    section: TripAdvisorSection, onOptionClicked: (String, String?, Boolean, Boolean) -> Unit, onExpandedButtonClicked: (String) -> Unit
) = FilterSection(
    isExpanded = section.isExpanded, isShowingSelectedFilters = section.optionSelected != null, title = {
        SectionImageLabelTitleRes(section.iconTitleId, section.titleId)
    }, selectedFilters = {
        section.optionSelected?.let { selectedOption ->
            SectionSelectedFilters(
                modifier = Modifier
                    .size(90.dp, 18.dp)
                    .padding(end = 5.dp),
                text = selectedOption.label?.let { labelRes -> stringResource(labelRes) },
                image = selectedOption.iconLabelUrl
            )
        }
    }, filterTypeSection = {
        FilterTypeRadio(section.options) { option ->
            RadioOption(
                modifier = Modifier
                    .size(90.dp, 18.dp)
                    .padding(end = 5.dp),
                labelRes = option.label,
                image = option.iconLabelUrl,
                selected = option.isSelected,
                enabled = option.isEnabled,
                onClick = {
                    onOptionClicked(
                        section.id, option.value, option.isSelected, section.isMultiSelection
                    )
                }
            )
        }
    }, onCollapseExpandClicked = { onExpandedButtonClicked(section.id) })

/**
 * Has no value and no image, is marked selected, and is labelled by a string resource.
 */
private val anyOption = TripAdvisorOption(
    value = null,
    isSelected = true,
    label = StringIds.filter_ta_any,
    iconLabelUrl = null
)

/**
 * Has no label, so it shows as an image only.
 */
private val ratingOption = TripAdvisorOption(
    value = null,
    isSelected = false,
    iconLabelUrl = "https://static.tacdn.com/img2/ratings/traveler/ss3.0.svg"
)

/**
 * Its value is also null, so the caller gets a null value from a click on any of the three
 * options.
 */
private val aboveOption = TripAdvisorOption(
    value = null,
    isSelected = false,
    false,
    label = StringIds.filter_ta_above,
    iconLabelUrl = "https://static.tacdn.com/img2/ratings/traveler/ss3.0.svg"
)

/**
 * The list order sets the radio order: any, rating, above.
 */
private val options = arrayOf(anyOption, ratingOption, aboveOption).asList().toPersistentList()

/**
 * Starts expanded, and the summary shows aboveOption because optionSelected is set.
 */
private val section = TripAdvisorSection(
    id = "trip_advisor",
    isExpanded = true,
    titleId = StringIds.filter_ta_title,
    optionSelected = aboveOption,
    options = options
)
