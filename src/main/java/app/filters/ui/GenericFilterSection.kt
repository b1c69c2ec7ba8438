/*
 * Renders a GenericSection as a collapsible filter block with a title, a summary of the current
 * selection and one checkbox per option, and defines a sample property-type section built from
 * fixed options. The composable keeps no state of its own: every click is passed up through the
 * callbacks with the section id, and the caller is expected to supply an updated section to change
 * what is shown.
 */
package app.filters.ui

import androidx.compose.runtime.Composable
import app.option.Option.GenericOption
import app.option.Section.GenericSection
import kotlinx.collections.immutable.persistentListOf

/**
 * The label is the text each checkbox shows; isSelected and isEnabled set its checked and enabled
 * state.
 */
private val camping = GenericOption("camping", isSelected = true, isEnabled = true, label = "Camping")
private val hotel = GenericOption("hotel", isSelected = false, isEnabled = true,label = "Hôtel")
private val unusual = GenericOption("unusual", isSelected = false, label = "Insolite")
private val rental = GenericOption("rental", isSelected = false, isEnabled = false,label = "Location")
private val luxury = GenericOption("Luxe", isSelected = true, label = "Luxury")
private val bedAndBreakfast = GenericOption("b_b", isSelected = false, label = "Maison d'hôtes")
private val selfCatering = GenericOption("self_catering", isSelected = false, isEnabled = false,label = "Self Catering")

/**
 * This list becomes the sample section's options, the list the checkboxes are built from.
 */
private val allOptions = persistentListOf( camping, hotel, unusual, rental, luxury, bedAndBreakfast, selfCatering)

private val propertyTypeSection = GenericSection(
    id = "aggregated_property_type",
    optionsSelected = persistentListOf(unusual, selfCatering),
    title = "Type d'établissement",
    options = allOptions,
    isExpanded = true
)



/**
 * The option click reports option.isSelected as it was when drawn, before the toggle, along with
 * section.isMultiSelection.
 */
@Composable
fun GenericFilterSection(
    section: GenericSection,
    onOptionClicked: (String, String, Boolean, Boolean) -> Unit,
    onExpandedButtonClicked: (String) -> Unit,
) {
    // The selected-filters row is shown only when optionsSelected is neither null nor empty.
    val hasSelectedOption = !section.optionsSelected.isNullOrEmpty()
    // If firstSelectedLabel is null, the selectedFilters slot draws nothing, even when
    // hasSelectedOption is true.
    FilterSection(
        isExpanded = section.isExpanded,
        isShowingSelectedFilters = hasSelectedOption,
        title = { SectionLabelTitle(section.title) },
        selectedFilters = {
            section.firstSelectedLabel?.let { label ->
                SectionSelectedFiltersDetailed(label = label, summary = section.selectionSummary)
            }
        },
        filterTypeSection = {
            FilterTypeCheckbox(section.options) { option ->
                CheckboxOption(
                    text = option.label,
                    selected = option.isSelected,
                    isEnabled = option.isEnabled,
                    onCheckedChange = {
                        onOptionClicked(
                            section.id,
                            option.value,
                            option.isSelected,
                            section.isMultiSelection,
                        )
                    },
                )
            }
        },
        onCollapseExpandClicked = { onExpandedButtonClicked(section.id) },
    )
}
