/*
 * Renders a person-count filter as a collapsible section whose body is a grid of square toggle
 * options, next to private sample options and a sample section. The composable reads everything
 * from the passed section and keeps no state of its own. Option clicks and the collapse toggle are
 * reported upward through the two callbacks with the section id, so the caller must supply an
 * updated section for any change to show. The summary row appears only when the selected list is
 * non-empty.
 */
package app.filters.ui

import androidx.compose.runtime.Composable
import app.option.Option
import app.option.Section
import kotlinx.collections.immutable.persistentListOf

/**
 * These are sample options. The first two are selected and enabled, while the "3+" option is both
 * unselected and disabled.
 */
private val ONE_PERSON =
    Option.PersonCountOption(
        value = "1",
        isSelected = true,
        isEnabled = true,
        label = "1 Personne"
    )
private val TWO_PERSONS =
    Option.PersonCountOption(
        value = "2",
        isSelected = true,
        isEnabled = true,
        label = "2 Personnes"
    )
private val THREE_PLUS_PERSONS =
    Option.PersonCountOption(
        value = "3>",
        isSelected = false,
        isEnabled = false,
        label = "3+ Personnes"
    )

private val personCountOptions = persistentListOf(ONE_PERSON, TWO_PERSONS, THREE_PLUS_PERSONS)

/**
 * Its optionsSelected repeats the two options whose isSelected flag is true, so the summary and
 * the squares agree.
 */
private val personCountSection = Section.PersonCountSection(
    id = "person_count",
    isExpanded = true,
    title = "Nombre de personnes",
    optionsSelected = listOf(ONE_PERSON, TWO_PERSONS),
    options = personCountOptions,
)

@Composable
fun PersonCountFilterSection(
    section: Section.PersonCountSection,
    onOptionClicked: (String, String?, isSelected: Boolean, isExpanded: Boolean) -> Unit,
    onExpandedButtonClicked: (String) -> Unit,
) =
    FilterSection(
        isExpanded = section.isExpanded,
        isShowingSelectedFilters = !section.optionsSelected.isNullOrEmpty(),
        title = { SectionLabelTitle(section.title) },
        selectedFilters = {
            if (section.optionsSelected != null) {
                // Both the label and the summary come from the section. Nothing is drawn when the
                // selection list exists but has no first label.
                val firstOption = section.firstSelectedLabel
                if (firstOption != null)
                    SectionSelectedFiltersDetailed(firstOption, section.selectionSummary)
            }
        },
        filterTypeSection = {
            FilterTypeSquare(section.options) { option ->
                SquareOption(
                    label = option.label,
                    selected = option.isSelected,
                    enabled = option.isEnabled,
                    onClick = {
                        onOptionClicked(
                            section.id,
                            option.value,
                            option.isSelected,
                            section.isExpanded
                        )
                    }
                )
            }
        },
        onCollapseExpandClicked = { onExpandedButtonClicked(section.id) }
    )
