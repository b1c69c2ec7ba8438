/*
 * Builds the filter sections to show for a product list. It first fetches the repository's common
 * filter definitions. Each available group that matches a definition becomes a common section, and
 * the group named "available_options" becomes a non-common section. Every item is marked checked
 * when its value appears in the applied filters under the section's name, and common sections also
 * keep only the values their definition lists. A repository error gives an empty list, and a final
 * pass drops non-filter sections, sections named in the base filters and sections with no items.
 */
package app.product

import app.pricing.CommonFilterLegacy as CommonFilter
import app.pricing.FilterLegacy as FilterGroup
import app.pricing.FilterSectionLegacy as FilterSection
import app.pricing.FilterType
import app.pricing.SelectableFilterItem
import app.util.AppLogger
import app.util.ResultState

internal class GetProductFiltersUseCase(
    private val productRepository: ProductDataSource,
    private val logger: AppLogger,
) {

    suspend fun execute(
        param: ProductFilterParams,
    ): List<FilterSection> {

        val (commonFilters, nonCommonFilters) = when (val result = productRepository.getAvailableFilters()) {
            is ResultState.Error -> {
                logger.logVerbose(
                    TAG,
                    "Error when try to get common filters: param=($param), reason=(${result.reason})"
                )
                // Returning here ends execute before either section list is built.
                return emptyList()
            }

            is ResultState.Success -> {
                val commonFilters = mergeCommonFilters(
                    availableFilters = param.availableFilters,
                    appliedFilters = param.appliedFilters,
                    commonFilters = result.data
                )

                val nonCommonFilters = buildNonCommonFilters(
                    availableFilters = param.availableFilters,
                    appliedFilters = param.appliedFilters,
                )

                commonFilters to nonCommonFilters
            }
        }

        // Common sections come first, then non-common ones, each in availableFilters order. A
        // section whose name is a key of baseFilters is removed even when it has items.
        return (commonFilters + nonCommonFilters)
            .filter { filterSection ->
                filterSection.type != FilterType.NON_FILTER &&
                        param.baseFilters.containsKey(filterSection.name).not() &&
                        filterSection.filter.isNullOrEmpty().not()
            }
    }

    private fun mergeCommonFilters(
        availableFilters: List<FilterGroup>,
        appliedFilters: Map<String, List<String>>,
        commonFilters: List<CommonFilter>,
    ): List<FilterSection> {

        return availableFilters
            .filter { availableFilter ->
                commonFilters.any { availableFilter.name == it.filter }
            }
            .map { FilterSection.fromFilter(it, FilterType.COMMON_FILTER) }
            .map { filter ->
                filter.filter
                    ?.map {
                        // The checked state is written onto each item in place and the same item
                        // is returned. For example, applied filters {"color": ["red"]} check only
                        // the item whose value is "red" in the section named "color"; every other
                        // item is set to false.
                        it.isChecked = (
                            when (it) {
                                is SelectableFilterItem.OptionItem -> appliedFilters[filter.name]
                                    ?.contains(it.option.value)
                                    ?: false

                                is SelectableFilterItem.RangeItem -> appliedFilters[filter.name]
                                    ?.contains(it.range.value)
                                    ?: false
                            }
                        )
                        it
                    }
                    .let { filter.filter = it }
                filter
            }
            .map { filter ->
                filter.filter
                    ?.filter {
                        // This lookup runs for each item, and the first definition with the
                        // section's name decides. Items with no matching definition, or whose
                        // value it does not list, are removed, so a section can end up empty and
                        // execute then drops it.
                        val commonOptions = commonFilters.firstOrNull { commonFilter ->
                            commonFilter.filter == filter.name
                        }
                        when (it) {
                            is SelectableFilterItem.OptionItem -> {
                                commonOptions?.values?.contains(it.option.value) == true
                            }

                            is SelectableFilterItem.RangeItem -> {
                                commonOptions?.values?.contains(it.range.value) == true
                            }
                        }

                    }
                    .let { filter.filter = it }
                filter
            }
    }

    private fun buildNonCommonFilters(
        availableFilters: List<FilterGroup>,
        appliedFilters: Map<String, List<String>>
    ): List<FilterSection> {

        return availableFilters
            .filter { it.name == "available_options" }
            .map { FilterSection.fromFilter(it, FilterType.NON_COMMON_FILTER) }
            .map { filter ->
                filter.filter
                    ?.map {
                        it.isChecked = (
                            when (it) {
                                is SelectableFilterItem.OptionItem -> appliedFilters[filter.name]
                                    ?.contains(it.option.value)
                                    ?: false

                                is SelectableFilterItem.RangeItem -> appliedFilters[filter.name]
                                    ?.contains(it.range.value)
                                    ?: false
                            }
                        )
                        it
                    }
                    .let { filter.filter = it }
                filter
            }
    }

    companion object {
        private const val TAG = "GetFiltersUseCase"
    }
}
