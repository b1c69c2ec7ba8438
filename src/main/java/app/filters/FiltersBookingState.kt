package app.filters

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.option.Section

/**
 * UI state for the booking filters.
 */
data class FiltersBookingState(val filtersSection: ImmutableList<Section> = persistentListOf(),
    val isLoading: Boolean = false,
    val isSessionExpired: Boolean = false,
    val hasError: Boolean = false)
