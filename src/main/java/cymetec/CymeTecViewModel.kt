/*
 * Drives a location search screen by exposing a CymeTecState flow for the UI and a shared flow of
 * one-shot CymeTecOutcome events. On creation it loads the selected voucher and that voucher's
 * recent locations. In parallel it starts a pipeline that turns typed text into suggestion
 * requests. Text enters through onLocationChanged into locationQuery, then is debounced and
 * deduplicated before it either clears the suggestions or calls performSearch. Picking, typing or
 * skipping a location saves it as the search criteria, records it as recent when allowed, and
 * emits Cleared.
 */
package cymetec

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cymetec.CymeTecOutcome
import app.cymetec.CymeTecState
import app.search2.BookingSearchLocation
import app.voucher3.Voucher
import app.vouchers.GetSelectedVoucherUseCase
import com.norvino.beneficiary.domain.errors.NoVoucherSelectedException
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.text.isBlank
import voucher.search.GetCymeTecSuggestionsUseCase
import voucher.search.GetVoucherLocationsUseCase
import voucher.search.CymeTecToggle
import voucher.search.SaveLocationUseCase
import voucher.search.SearchTermValidator
import voucher.search.SetVoucherLocationUseCase

class CymeTecViewModel(
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val getRecentSearchesUseCase: GetVoucherLocationsUseCase,
    private val addRecentSearchesUseCase: SetVoucherLocationUseCase,
    private val isCymeTecEnabledUseCase: CymeTecToggle,
    private val getSuggestionsUseCase: GetCymeTecSuggestionsUseCase,
    private val verifyMinLengthUseCase: SearchTermValidator,
    private val setLocationSearchCriteriaUseCase: SaveLocationUseCase,
) : ViewModel() {

    /**
     * The last query the pipeline acted on; an identical debounced value is filtered out against
     * it, so it causes neither a new search nor a new clear.
     */
    private var currentQuery: String? = null
    /**
     * Set only once the selected-voucher lookup succeeds. If it throws NoVoucherSelectedException,
     * performSearch and onLocationClicked check that it is initialized before reading it.
     */
    private lateinit var selectedVoucher: Voucher

    /**
     * The running suggestion request, kept so the next performSearch can cancel it.
     */
    private var searchJob: Job? = null

    /**
     * The toggle is read once here, at construction, so the state's flag does not follow later
     * changes, while onLocationClicked reads the toggle again on each call.
     */
    private val mutableState = MutableStateFlow(
        value = CymeTecState(
            isCymeTecEnabled = isCymeTecEnabled(),
        )
    )

    val state: StateFlow<CymeTecState> = mutableState

    /**
     * With no replay, an outcome emitted while no collector is subscribed is not delivered.
     */
    private val mutableEvents = MutableSharedFlow<CymeTecOutcome>()

    val events = mutableEvents as SharedFlow<CymeTecOutcome>

    /**
     * Starts as null; filterNotNull drops that value, so only user input reaches the pipeline.
     */
    private val locationQuery = MutableStateFlow<String?>(null)

    init {
        // The two child coroutines run concurrently, so a query can reach performSearch before
        // selectedVoucher is set, and that search then returns without requesting anything.
        viewModelScope.launch {
            launch {
                try {
                    selectedVoucher = getSelectedVoucherUseCase()
                    val recent = getRecentSearchesUseCase(voucherCode = selectedVoucher.code)
                    mutableState.update {
                        it.copy(recentSearchLocations = recent.toImmutableList())
                    }
                } catch (e: NoVoucherSelectedException) {
                    // The recent searches stay at their initial value and selectedVoucher stays
                    // uninitialized.
                    mutableEvents.emit(value = CymeTecOutcome.NoVoucherSelected)
                }
            }

            launch {
                // Debounced typing; repeated queries are skipped
                locationQuery
                    .filterNotNull()
                    .debounce(timeoutMillis = 300L)
                    .filter { it != currentQuery }
                    .flowOn(Dispatchers.Default)
                    .collectLatest { query ->
                        currentQuery = query
                        // For example, typing "ab" and then erasing it clears the suggestions. A
                        // non-blank term that fails the validator does nothing, so the previous
                        // suggestions stay visible.
                        if (query.isBlank()) {
                            clearState()
                        } else if (verifyMinLengthUseCase.isValid(term = query)) {
                            performSearch(query = query)
                        }
                    }
            }
        }
    }

    private fun clearState() {
        viewModelScope.launch {
            mutableState.update { it.copy(suggestedLocations = null) }
        }
    }

    private fun isCymeTecEnabled(): Boolean = isCymeTecEnabledUseCase.isEnabled()

    /**
     * This runs in its own viewModelScope coroutine, so collectLatest does not cancel it. A new
     * search cancels the previous one, so only the latest query writes the state.
     */
    private fun performSearch(query: String) {
        if (!::selectedVoucher.isInitialized) return
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            // A null result counts as a failure, which sets didSearchFail and a null suggestion
            // list; an empty list counts as a success with no suggestions.
            val list = getSuggestionsUseCase(voucherId = selectedVoucher.code, text = query)
            mutableState.update {
                it.copy(
                    isLoading = false,
                    suggestedLocations = list?.toImmutableList(),
                    didSearchFail = list == null,
                )
            }
        }
    }

    fun onCloseButtonClicked() {
        viewModelScope.launch { mutableEvents.emit(value = CymeTecOutcome.Cleared) }
    }

    fun onLocationEntered(location: String) {
        onLocationClicked(
            location = BookingSearchLocation(
                name = location
            )
        )
    }

    fun onLocationChanged(value: String) {
        viewModelScope.launch {
            // searchTerm is updated on every keystroke so the field shows it at once, while
            // searching only sees values that last 300 ms.
            mutableState.update { it.copy(searchTerm = value) }
            locationQuery.emit(value = value)
        }
    }

    fun onLocationClicked(location: BookingSearchLocation?) {
        viewModelScope.launch {
            // The criteria are saved even for a null location, which is the search-anywhere path,
            // before Cleared is emitted.
            setLocationSearchCriteriaUseCase(location = location)
            // A location is added to recent searches only when it is non-null, the feature is
            // enabled and a voucher was loaded.
            if (location != null && isCymeTecEnabled() && ::selectedVoucher.isInitialized) {
                addRecentSearchesUseCase(voucherCode = selectedVoucher.code, location = location)
            }
            mutableEvents.emit(value = CymeTecOutcome.Cleared)
        }
    }

    fun onSearchAnywhereClicked() {
        viewModelScope.launch {
            // onLocationClicked launches its own coroutine, so this outer launch only schedules
            // that call.
            onLocationClicked(location = null)
        }
    }
}
