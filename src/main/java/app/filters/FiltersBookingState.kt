package app.filters

import app.flow.FlowFactory
import app.flow.ItemList
import app.option.Section

/**
 * UI state for the booking filters.
 */
internal data class FiltersBookingState(val filtersSection: ItemList<Section> = FlowFactory.empty(),
    val isLoading: Boolean = false,
    val isSessionExpired: Boolean = false,
    val hasError: Boolean = false)
