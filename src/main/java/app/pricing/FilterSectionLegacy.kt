package app.pricing

/**
 * filter and isExpanded are mutable so the UI can toggle selections and collapse state in place.
 */
data class FilterSectionLegacy(
    val name: String,
    val label: String?,
    var filter: List<SelectableFilterItem>?,
    val type: FilterType,
    var isExpanded: Boolean = true,
) {

    companion object {
        /**
         * Factory method to create a [FilterSectionLegacy] from a [FilterLegacy].
         *
         * @param filter the filter to convert
         * @param type the type of the filter
         * @return a section with option items, range items, or a [FilterType.NON_FILTER] section without items
         */
        fun fromFilter(filter: FilterLegacy, type: FilterType): FilterSectionLegacy = when {
            // Options take priority: if both options and ranges are non-empty, ranges are ignored.
            filter.options?.isNotEmpty() == true -> {
                // Smart cast makes options non-null here; every item starts unchecked.
                val items = filter.options
                    .map { SelectableFilterItem.OptionItem(isChecked = false, option = it) }
                FilterSectionLegacy(
                    name = filter.name,
                    label = filter.label,
                    filter = items,
                    type = type,
                )
            }

            // Reached only when options are null or empty.
            filter.ranges?.isNotEmpty() == true -> {
                val items = filter.ranges
                    .map { SelectableFilterItem.RangeItem(isChecked = false, range = it) }
                FilterSectionLegacy(
                    name = filter.name,
                    label = filter.label,
                    filter = items,
                    type = type,
                )
            }

            else -> FilterSectionLegacy(
                name = filter.name,
                label = filter.label,
                filter = null,
                type = FilterType.NON_FILTER,
            )
        }
    }
}
