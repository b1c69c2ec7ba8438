/*
 * Drives the booking filters screen: it fetches the API and common filter sections for an activity
 * type, merges them into state, and saves the selection again each time an option is picked. start
 * must run first to set the activity type. After that, option clicks and resets update the local
 * sections, save them through the save use case, and refetch. Every fetch clears the loading,
 * error and session flags first, then sets them from the result. Close and apply emit Active, and
 * acknowledging an expired session emits Inactive.
 */
package app.booking.filters

import androidx.lifecycle.viewModelScope
import app.filters.FiltersBookingState
import app.filters.FiltersBookingStatus
import app.util.ResultState
import booking.filters2.GetBookingFiltersUseCase
import booking.filters2.RefreshBookingFiltersUseCase
import booking.filters2.SaveBookingFiltersUseCase
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import com.norvino.beneficiary.domain.exceptions.FridaySearchIdExpiredException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.StateViewModel

class FiltersBookingViewModel(
    private val getBookingActivitiesFiltersUseCase: GetBookingFiltersUseCase,
    private val updateBookingActivitiesFiltersUseCase: SaveBookingFiltersUseCase,
    private val resetBookingSelectedFiltersUseCase: RefreshBookingFiltersUseCase,
) : StateViewModel<FiltersBookingState, FiltersBookingStatus>(FiltersBookingState()) {

    /**
     * All section reads and edits (selection, expansion, merging) go through this one
     * FilterSections instance.
     */
    private val mapper = FilterSections()
    /**
     * Holds List until start replaces it. Saving and fetching both use this value.
     */
    private var selectedActivityType: ActivityType = ActivityType.List

    private fun resetFilters() {
        // Read before the reset, so it reflects whether anything was selected before clearing.
        val hasActiveSelection = mapper.hasActiveSelection(state.value.filtersSection)
        viewModelScope.launch {
            val resetedSelectionFilterSection = mapper.resetSelections(state.value.filtersSection)
            // Shows loading only when a remote refresh and refetch will follow.
            mutableState.update { it.copy(filtersSection = resetedSelectionFilterSection, isLoading = hasActiveSelection) }
            // Nothing was selected, so there is nothing to reset remotely or refetch
            if (!hasActiveSelection) return@launch
            resetBookingSelectedFiltersUseCase.refresh()
            updateFilters()
        }
    }

    private suspend fun updateFilters() {
        // Each save sends the selected filters, sort value and TripAdvisor value, all derived from
        // the current sections.
        val selectedApiFilters = mapper.selectedFilters(state.value.filtersSection)
        val sortValue = mapper.selectedSortValue(state.value.filtersSection)
        val tripAdvisorValue = mapper.selectedTripAdvisorValue(state.value.filtersSection)

        updateBookingActivitiesFiltersUseCase.saveFilters(selectedApiFilters, sortValue, tripAdvisorValue, selectedActivityType)
        fetchFilters()
    }

    private suspend fun fetchFilters() {
        // Clears stale error and session flags so only this fetch's result sets them.
        mutableState.update { it.copy(isLoading = true, isSessionExpired = false, hasError = false) }
        when (val result = getBookingActivitiesFiltersUseCase.getFilters(activityType = selectedActivityType)) {
            is ResultState.Error -> mutableState.update { it.copy(isLoading = false, isSessionExpired = false, hasError = true) }

            is ResultState.Success -> {
                val apiFilters = result.data.apiFilters.toMutableList()
                val commonFilters = result.data.commonFilters

                when (commonFilters) {
                    is ResultState.Error -> {
                        // Only an expired search id is shown as a session expiry. The sections
                        // stay as they are and no error is flagged.
                        if (commonFilters.reason.cause is FridaySearchIdExpiredException) {
                            mutableState.update { it.copy(isLoading = false, isSessionExpired = true, hasError = false) }
                        } else {
                            // On first load, the API sections are still shown alongside the error.
                            // Once sections exist, they are kept and only the error flag is set.
                            if (state.value.filtersSection.isEmpty()) {
                                mutableState.update {
                                    val mergedFilters = mapper.mergeApiSections(it.filtersSection, apiFilters)
                                    it.copy(
                                        filtersSection = mergedFilters,
                                        isLoading = false,
                                        isSessionExpired = false,
                                        hasError = true,
                                    )
                                }
                            } else {
                                mutableState.update { it.copy(isLoading = false, isSessionExpired = false, hasError = true) }
                            }
                        }
                    }

                    is ResultState.Success -> {
                        // Common filters go after the API filters, so the merge receives API
                        // sections first.
                        apiFilters.addAll(commonFilters.data)
                        mutableState.update {
                            val mergedFilters = mapper.mergeApiSections(it.filtersSection, apiFilters)
                            it.copy(
                                filtersSection = mergedFilters,
                                isLoading = false,
                                hasError = false,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Close and apply behave the same. Neither saves, because every option click has already saved
     * and refetched.
     */
    private fun onCloseOrApplyButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(FiltersBookingStatus.Active)
        }
    }

    fun start(type: ActivityType) {
        viewModelScope.launch {
            // Set inside the coroutine, before fetchFilters, so the fetch uses the new type.
            selectedActivityType = type
            fetchFilters()
        }
    }

    fun onCloseClicked() {
        onCloseOrApplyButtonClicked()
    }

    fun onResetClicked() {
        resetFilters()
    }

    fun onApplyClicked() {
        onCloseOrApplyButtonClicked()
    }

    fun onExpandedButtonClicked(filterSectionId: String) {
        viewModelScope.launch {
            mutableState.update {
                val updatedFiltersSection = mapper.toggleSection(state.value.filtersSection, filterSectionId)
                it.copy(
                    filtersSection = updatedFiltersSection,
                )
            }
        }
    }

    fun onFilterOptionClicked(filterSectionId: String, optionId: String?, isSelected: Boolean, isMultiSelection: Boolean) {
        // When the mapper reports false here, the click is dropped: no state change, save or
        // fetch.
        val isOptionUnselected = mapper.isOptionUnselected(state.value.filtersSection, filterSectionId, optionId)
        if (!isOptionUnselected) return

        viewModelScope.launch {
            mutableState.update {
                // Multi-selection sets this one option to isSelected. Single selection goes
                // through selectOption and ignores isSelected.
                val updatedState = if (isMultiSelection) {
                    mapper.setOptionSelected(state.value.filtersSection, filterSectionId, optionId, isSelected)
                } else {
                    mapper.selectOption(state.value.filtersSection, filterSectionId, optionId)
                }
                it.copy(
                    filtersSection = updatedState,
                    isLoading = true,
                )
            }

            // Each accepted click saves and refetches. isLoading stays true until fetchFilters
            // finishes.
            updateFilters()
        }
    }

    fun onSessionExpiredClicked() {
        viewModelScope.launch {
            // Sent when the user acknowledges the expired-session state.
            mutableEvents.emit(FiltersBookingStatus.Inactive)
        }
    }
}
