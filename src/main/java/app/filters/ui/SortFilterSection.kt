/*
 * Renders the sort choice as a collapsible section of radio options, next to private sample sort
 * options and a sample section with rating chosen and position disabled. Unlike the person-count
 * section, the summary row is always shown, because the section holds a single selected option
 * whose label resource is resolved with stringResource. Clicks only report the section id, option
 * value and current state upward, and the caller supplies the updated section.
 */
package app.filters.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.option.Option
import app.option.Section
import app.resources2.StringIds
import kotlinx.collections.immutable.persistentListOf

private val sortByPositionOption =
    Option.SortOption(value = "position", isSelected = false, isEnabled = false, label = StringIds.box_details_sort_our_selection)
private val sortByRatingOption =
    Option.SortOption(value = "rating", isSelected = true, isEnabled = true, label = StringIds.box_details_sort_by_rating)

/**
 * Rating is listed first, so it appears above position in the radio group.
 */
private val sortOptions = persistentListOf(sortByRatingOption, sortByPositionOption)

private val sortSection =
    Section.SortSection(
        id = "sort_option",
        isExpanded = true,
        titleId = StringIds.filter_online_categories_sort_section,
        optionSelected = sortByRatingOption,
        options = sortOptions,
    )

@Composable
fun SortFilterSection(
    section: Section.SortSection,
    onOptionClicked: (String, String, isSelected: Boolean, isExpanded: Boolean) -> Unit,
    onExpandedButtonClicked: (String) -> Unit,
) =
    FilterSection(
        isExpanded = section.isExpanded,
        isShowingSelectedFilters = true,
        title = { SectionLabelTitleRes(section.titleId) },
        selectedFilters = { SectionSelectedFilters(stringResource(section.optionSelected.label)) },
        filterTypeSection = {
            FilterTypeRadio(section.options) { option ->
                RadioOption(
                    labelRes = option.label,
                    selected = option.isSelected,
                    enabled = option.isEnabled,
                    onClick = {
                        onOptionClicked(
                            section.id,
                            option.value,
                            option.isSelected,
                            section.isMultiSelection
                        )
                    }
                )
            }
        },
        onCollapseExpandClicked = { onExpandedButtonClicked(section.id) }
    )
