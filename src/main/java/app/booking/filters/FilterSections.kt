/*
 * Builds and edits the immutable list of filter sections for a booking filter screen, and reads
 * selections back out of it. mergeApiSections turns the API's filter selections into sections and
 * keeps the expanded state of sections that already exist. The other public methods each take a
 * section list and either return a new list with one change (expand toggle, option pick, reset) or
 * derive values from it (selected filters, sort and rating values, active state, count). Sort and
 * TripAdvisor sections are single choice through optionSelected. Generic and PersonCount sections
 * are multi choice through optionsSelected, which is null rather than empty when nothing is
 * picked.
 */
package app.booking.filters

import app.booking.filter.BookingActivityRatingFilterOption
import app.booking.filter.BookingActivitySelectedFilter
import app.booking.filter.BookingActivitySortFilterOption
import app.booking.filter.BookingFilterSelection
import app.booking.filter.BookingFilterSelection.Generic as BookingFilterSelectionGeneric
import app.booking.filter.BookingFilterSelection.PersonCount as BookingFilterSelectionPersonCount
import app.booking.filter.BookingFilterSelection.Sort as BookingFilterSelectionSort
import app.booking.filter.BookingFilterSelection.TripAdvisor as BookingFilterSelectionTripAdvisor
import app.option.Option.SortOption
import app.option.Option.TripAdvisorOption
import app.option.Section
import app.option.Section.GenericSection
import app.option.Section.PersonCountSection
import app.option.Section.SortSection
import app.option.Section.TripAdvisorSection
import app.resources2.R
import app.util.indexOfOrNull
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Has no fields, so every result depends only on the arguments, and callers must pass each
 * returned list back in for the next edit.
 */
class FilterSections {
    /**
     * The result's order and membership follow apiSections alone: an existing section with no API
     * counterpart is dropped. A new section gets defaults. The as? casts give null when an id
     * matches a section of another type, and that is handled like having no earlier section.
     */
    fun mergeApiSections(
        actualSections: List<Section>,
        apiSections: List<BookingFilterSelection>
    ): ImmutableList<Section> {
        return apiSections.map { apiSection ->
            when (apiSection) {
                is BookingFilterSelectionSort -> {
                    val actualSection =
                        actualSections.firstOrNull { it.id == "sort" } as? SortSection
                    mergeSortSection(actualSection, apiSection)
                }
                is BookingFilterSelectionTripAdvisor -> {
                    val actualSection =
                        actualSections.firstOrNull { it.id == "trip_advisor" } as? TripAdvisorSection
                    mergeTripAdvisorSection(actualSection, apiSection)
                }
                is BookingFilterSelectionGeneric -> {
                    val actualSection =
                        actualSections.firstOrNull { it.id == apiSection.filter.name } as? GenericSection
                    // isFirst only matters for a section that did not exist before, because
                    // mergeListSection uses the earlier section's own state otherwise. Example: on
                    // first load the API sends generics [A, B], so A is first and B is not. On a
                    // later load the existing generics are [A, B] and the API sends [B, C], so
                    // neither counts as first: the first existing generic is A, and C starts
                    // collapsed.
                    val genericSections = actualSections.filterIsInstance<GenericSection>()
                    // With no generic sections yet, the first one from the API counts as the first section
                    val isFirst =
                        (genericSections.isEmpty() &&
                            apiSections.filterIsInstance<BookingFilterSelectionGeneric>()
                                .indexOf(apiSection) == 0) ||
                            genericSections.firstOrNull()?.id == apiSection.filter.name
                    mergeListSection(actualSection, apiSection, isFirst)
                }
                is BookingFilterSelectionPersonCount -> {
                    val actualSection =
                        actualSections.firstOrNull { it.id == "person_count" } as? PersonCountSection
                    mergeCountSection(actualSection, apiSection)
                }
            }
        }.toImmutableList()
    }

    /**
     * Flips isExpanded on each section whose id matches and leaves the others as they are. An
     * unknown id gives an equal list. The when names each subtype so copy is called on the
     * concrete type.
     */
    fun toggleSection(
        filtersSection: ImmutableList<Section>,
        filterSectionId: String
    ): ImmutableList<Section> = filtersSection.map {
        if (it.id == filterSectionId) {
            when (it) {
                is GenericSection -> it.copy(isExpanded = !it.isExpanded)
                is PersonCountSection -> it.copy(isExpanded = !it.isExpanded)
                is SortSection -> it.copy(isExpanded = !it.isExpanded)
                is TripAdvisorSection -> it.copy(isExpanded = !it.isExpanded)
            }
        } else it
    }.toImmutableList()

    /**
     * Only PersonCount and Generic sections contribute, keyed by section id, so a later section
     * with the same id overwrites an earlier one. Sections with null optionsSelected are skipped.
     * The result is null, not empty, when nothing is picked, for example right after
     * resetSelections.
     */
    fun selectedFilters(
        filtersSection: ImmutableList<Section>
    ): List<BookingActivitySelectedFilter>? {
        val selected = mutableMapOf<String, List<String>>()
        filtersSection.forEach { section ->
            when (section) {
                is PersonCountSection -> section.optionsSelected?.let { options ->
                    selected[section.id] = options.map { it.value }
                }
                is GenericSection -> section.optionsSelected?.let { options ->
                    selected[section.id] = options.map { it.value }
                }
                else -> Unit
            }
        }
        return selected.map { BookingActivitySelectedFilter(it.key, it.value) }.takeIf { it.isNotEmpty() }
    }

    /**
     * Finds the section by the fixed id "sort". Gives null when there is no such section or it is
     * not a SortSection.
     */
    fun selectedSortValue(
        filtersSection: ImmutableList<Section>
    ): String? =
        (filtersSection.firstOrNull { it.id == "sort" } as? SortSection)?.optionSelected?.value

    /**
     * Gives null when no "trip_advisor" section exists, when it is another type, or when it has no
     * optionSelected.
     */
    fun selectedTripAdvisorValue(
        filtersSection: ImmutableList<Section>
    ): String? =
        (filtersSection.firstOrNull { it.id == "trip_advisor" } as? TripAdvisorSection)?.optionSelected?.value

    /**
     * For single-choice sections the first option counts as the default, so such a section is
     * active only when its selection differs from options.first(). first() throws on an empty
     * options list, so those sections need at least one option. Multi-choice sections are active
     * whenever optionsSelected is non-null.
     */
    fun hasActiveSelection(
        filtersSection: ImmutableList<Section>
    ): Boolean {
        return filtersSection.any { section ->
            when (section) {
                is GenericSection -> section.optionsSelected != null
                is PersonCountSection -> section.optionsSelected != null
                is SortSection -> section.optionSelected.value != section.options.first().value
                is TripAdvisorSection -> section.optionSelected?.value != section.options.first().value
            }
        }
    }

    /**
     * Gives true for any multi-selection section. For Sort and TripAdvisor it gives true when
     * optionValue differs from the current choice. Example: with "a" selected, asking about "b"
     * gives true and asking about "a" gives false. Any other single-choice type gives true, and an
     * unknown section id gives false.
     */
    fun isOptionUnselected(
        filtersSection: ImmutableList<Section>,
        sectionId: String,
        optionValue: String?
    ): Boolean {
        return filtersSection.firstOrNull { it.id == sectionId }?.let { section ->
            section.isMultiSelection || when (section) {
                is SortSection -> section.optionSelected.value != optionValue
                is TripAdvisorSection -> section.optionSelected?.value != optionValue
                else -> true
            }
        } ?: false
    }

    /**
     * isSelected is the option's current state: the helpers store its opposite. Sort and
     * TripAdvisor sections come back unchanged here, because selectOption handles them.
     */
    fun setOptionSelected(
        filtersSection: ImmutableList<Section>,
        filterSectionId: String,
        optionValue: String?,
        isSelected: Boolean
    ): ImmutableList<Section> {
        return filtersSection.map { section ->
            if (section.id == filterSectionId) {
                when (section) {
                    is GenericSection -> section.toggleListOption(optionValue, isSelected)
                    is PersonCountSection -> section.toggleCountOption(optionValue, isSelected)
                    is SortSection -> section
                    is TripAdvisorSection -> section
                }
            } else section
        }.toImmutableList()
    }

    /**
     * New sort sections start expanded and use a fixed title. optionSelected is the first option
     * the API flags as selected, or else the first option. An empty API option list makes first()
     * throw.
     */
    private fun mergeSortSection(
        actualSection: SortSection?,
        apiSection: BookingFilterSelectionSort
    ): SortSection =
        SortSection(
            id = apiSection.id,
            isExpanded = actualSection?.isExpanded ?: true,
            titleId = R.string.filter_online_categories_sort_section,
            optionSelected = apiSection.options.map {
                // The same mapping is built again below for options, so optionSelected is an equal
                // but separate instance from its entry in options.
                when (it) {
                    is BookingActivitySortFilterOption.Position -> SortSection.createOurSelection(it.value, it.isSelected())
                    is BookingActivitySortFilterOption.RatingDesc -> SortSection.createByRating(it.value, it.isSelected())
                }
            }.toImmutableList().let { options ->
                options.firstOrNull { it.isSelected } ?: options.first()
            },
            options = apiSection.options.map {
                when (it) {
                    is BookingActivitySortFilterOption.Position -> SortSection.createOurSelection(it.value, it.isSelected())
                    is BookingActivitySortFilterOption.RatingDesc -> SortSection.createByRating(it.value, it.isSelected())
                }
            }.toImmutableList()
        )

    /**
     * Follows the same rules as mergeSortSection. Any maps to createAny, FiveRating keeps its icon
     * through createWithIconUrl, and every other rating kind goes through createAbove.
     */
    private fun mergeTripAdvisorSection(
        actualSection: TripAdvisorSection?,
        apiSection: BookingFilterSelectionTripAdvisor
    ): TripAdvisorSection =
        TripAdvisorSection(
            id = apiSection.id,
            isExpanded = actualSection?.isExpanded ?: true,
            titleId = R.string.filter_ta_title,
            optionSelected = apiSection.options.map {
                when (it) {
                    is BookingActivityRatingFilterOption.Any -> TripAdvisorSection.createAny(it.value, it.isSelected())
                    is BookingActivityRatingFilterOption.FiveRating -> TripAdvisorSection.createWithIconUrl(it.value, it.isSelected(), it.iconUrl)
                    else -> TripAdvisorSection.createAbove(it.value, it.isSelected(), it.iconUrl)
                }
            }.toImmutableList().let { options ->
                options.firstOrNull { it.isSelected } ?: options.first()
            },
            options = apiSection.options.map {
                when (it) {
                    is BookingActivityRatingFilterOption.Any -> TripAdvisorSection.createAny(it.value, it.isSelected())
                    is BookingActivityRatingFilterOption.FiveRating -> TripAdvisorSection.createWithIconUrl(it.value, it.isSelected(), it.iconUrl)
                    else -> TripAdvisorSection.createAbove(it.value, it.isSelected(), it.iconUrl)
                }
            }.toImmutableList()
        )

    /**
     * Builds the section from the API filter alone. Only isExpanded is carried over from an
     * existing section. A new section expands only when isThisSectionTheFirst is true.
     */
    private fun mergeListSection(
        actualSection: GenericSection?,
        apiSection: BookingFilterSelectionGeneric,
        isThisSectionTheFirst: Boolean
    ): GenericSection {
        val options =
            apiSection.filter.options.map { GenericSection.create(it.value, it.isSelected, it.isEnabled, it.label) }
                .toImmutableList()
        // Nothing flagged gives null instead of an empty list. selectedFilters, hasActiveSelection
        // and the toggle helpers all treat null as no selection.
        val selectedOptions = options.filter { it.isSelected }.takeIf { it.isNotEmpty() }
        return GenericSection(
            id = apiSection.filter.name,
            isExpanded = actualSection?.isExpanded ?: (actualSection == null && isThisSectionTheFirst),
            title = apiSection.filter.label,
            optionsSelected = selectedOptions,
            options = options
        )
    }

    private fun mergeCountSection(
        actualSection: PersonCountSection?,
        apiSection: BookingFilterSelectionPersonCount
    ): PersonCountSection {
        val options =
            apiSection.filter.options.map { PersonCountSection.create(it.value, it.isSelected, it.isEnabled, it.label) }
                .toImmutableList()
        val selectedOptions = options.filter { it.isSelected }.takeIf { it.isNotEmpty() }
        return PersonCountSection(
            id = apiSection.filter.name,
            isExpanded = actualSection?.isExpanded ?: true,
            title = apiSection.filter.label,
            optionsSelected = selectedOptions,
            options = options
        )
    }

    /**
     * Keys the current selection by each option's index in options so that a deselect can remove
     * it by position. When indexOfOrNull returns null, the entry is keyed at 0. The map keeps
     * insertion order, so a new pick is appended. Example: options [a, b, c] with optionsSelected
     * [a]. Calling with "c" and false flags c and gives {0:a, 2:c}, which becomes [a, c]. Calling
     * then with "a" and true gives [c]. Removing the last entry yields null.
     */
    private fun GenericSection.toggleListOption(optionValue: String?, isSelected: Boolean): GenericSection {
        val selectedOptions =
            optionsSelected?.associateBy { options.indexOfOrNull(it) ?: 0 }?.toMutableMap() ?: mutableMapOf()
        val options = options.mapIndexed { index, it ->
            if (it.value == optionValue) {
                it.copy(isSelected = !isSelected).also { newItem ->
                    if (!isSelected) {
                        selectedOptions[index] = newItem
                    } else {
                        selectedOptions.remove(index)
                    }
                }
            } else it
        }.toImmutableList()
        return copy(
            options = options,
            optionsSelected = selectedOptions.toMap().values.toList()
                .takeIf { it.isNotEmpty() && it.all { option -> option != null } }
        )
    }

    /**
     * Follows the same index-keyed steps as toggleListOption, applied to a PersonCountSection.
     */
    private fun PersonCountSection.toggleCountOption(
        optionValue: String?,
        isSelected: Boolean
    ): PersonCountSection {
        val selectedOptions =
            optionsSelected?.associateBy { options.indexOfOrNull(it) ?: 0 }?.toMutableMap() ?: mutableMapOf()
        val options = options.mapIndexed { index, it ->
            if (it.value == optionValue) {
                it.copy(isSelected = !isSelected)
                    .also { newItem ->
                        if (!isSelected) {
                            selectedOptions[index] = newItem
                        } else {
                            selectedOptions.remove(index)
                        }
                    }
            } else it
        }.toImmutableList()
        return copy(
            options = options,
            optionsSelected = selectedOptions.toMap().values.toList()
                .takeIf { it.isNotEmpty() && it.all { option -> option != null } }
        )
    }

    /**
     * Generic sections are cleared, and only the first generic section is left expanded, matching
     * the first-load rule in mergeApiSections. Sort and TripAdvisor sections go back to their
     * first option, which hasActiveSelection treats as the default, so they need non-empty
     * options. PersonCount sections are cleared and expanded.
     */
    fun resetSelections(
        filtersSection: ImmutableList<Section>
    ): ImmutableList<Section> = filtersSection.map { section ->
        when (section) {
            is GenericSection -> section.copy(
                options = section.options.map { it.copy(isSelected = false) }.toImmutableList(),
                isExpanded = (filtersSection.filterIsInstance<GenericSection>()
                    .firstOrNull()?.id == section.id),
                optionsSelected = null
            )
            is SortSection -> section.copy(
                isExpanded = true,
                options = section.options.mapIndexed { index, sortOption ->
                    sortOption.copy(isSelected = index == 0)
                }.toImmutableList(),
                optionSelected = section.options.first().copy(isSelected = true)
            )
            is TripAdvisorSection -> section.copy(
                isExpanded = true,
                options = section.options.mapIndexed { index, ratingOption ->
                    ratingOption.copy(isSelected = index == 0)
                }.toImmutableList(),
                optionSelected = section.options.first().copy(isSelected = true)
            )
            is PersonCountSection -> section.copy(
                isExpanded = true,
                options = section.options.map { it.copy(isSelected = false) }.toImmutableList(),
                optionsSelected = null
            )
        }
    }.toImmutableList()

    /**
     * Only single-choice sections react. A Generic or PersonCount section with the given id is
     * returned unchanged.
     */
    fun selectOption(
        filtersSection: ImmutableList<Section>,
        filterSectionId: String,
        optionValue: String?
    ): ImmutableList<Section> {
        return filtersSection.map { section ->
            if (section.id == filterSectionId) {
                when (section) {
                    is SortSection -> selectSortOption(section, optionValue)
                    is TripAdvisorSection -> selectTripAdvisorOption(section, optionValue)
                    else -> section
                }
            } else {
                section
            }
        }.toImmutableList()
    }

    /**
     * Picking a new value flags that option and makes it optionSelected. Picking the value already
     * chosen keeps that option as it is and leaves optionSelected alone. Every other option is
     * unflagged either way. Example: options [p selected, r]. Picking "r" gives [p false, r true]
     * with r selected. If the value matches no option, all options are unflagged, but
     * optionSelected keeps its old value.
     */
    private fun selectSortOption(
        section: SortSection,
        selectedValue: String?
    ): SortSection {
        // This is a var captured and set inside the lambda, so the compiler cannot smart-cast it
        // later, and the !! below is needed after the null check.
        var selectedOption: SortOption? = null
        val options = section.options.map { option ->
            when {
                option.value == selectedValue -> {
                    if (section.optionSelected.value != selectedValue) {
                        option.copy(isSelected = true)
                            .also { selectedOption = it }
                    } else {
                        option
                    }
                }
                else -> option.copy(isSelected = false)
            }
        }.toImmutableList()
        return if (selectedOption != null) {
            section.copy(optionSelected = selectedOption!!, options = options)
        } else {
            section.copy(options = options)
        }
    }

    /**
     * Works like selectSortOption. Here optionSelected may be null, and a null current choice
     * counts as different from any non-null optionValue.
     */
    private fun selectTripAdvisorOption(
        section: TripAdvisorSection,
        optionValue: String?
    ): TripAdvisorSection {
        var selectedOption: TripAdvisorOption? = null
        val options = section.options.map { option ->
            when {
                option.value == optionValue -> {
                    if (section.optionSelected?.value != optionValue) {
                        option.copy(isSelected = true)
                            .also { selectedOption = it }
                    } else {
                        option
                    }
                }
                else -> option.copy(isSelected = false)
            }
        }.toImmutableList()
        return if (selectedOption != null) {
            section.copy(optionSelected = selectedOption!!, options = options)
        } else {
            section.copy(options = options)
        }
    }

    /**
     * Each value in every filter counts once, and any non-null tripAdvisor adds one. Example:
     * filters {a:[x, y]} and {b:[z]} with a non-null tripAdvisor give 2 + 1 + 1 = 4. A total of
     * zero is returned as null.
     */
    fun countActiveFilters(
        filters: List<BookingActivitySelectedFilter>?,
        tripAdvisor: String?
    ): Int? {
        var count = if (tripAdvisor == null) 0 else 1
        filters?.forEach { count += it.values.size }
        return count.takeIf { it != 0 }
    }
}
