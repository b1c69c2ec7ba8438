/*
 * Backs the landing screen by turning stored voucher and search-criteria data into a
 * `LandingPageState` and user taps into one-off `LandingPageEvent`s. Startup clears the temporary
 * search criteria, then runs three concurrent coroutines: a one-time product sync, an observer of
 * the selected voucher and an observer of the search criteria. Each of these writes into the
 * shared `mutableState` by copying it. Clear actions null one criterion and then save the
 * temporary criteria. Info, back and search actions emit events on `mutableEvents`.
 */
package landing

import androidx.lifecycle.viewModelScope
import app.booking.search.ClearBookingTempSearchCriteriaUseCase
import app.booking.search.GetSearchCriteriaFlowUseCase
import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import app.search2.BookingSearchCriteria
import app.util.ResultState
import app.voucher3.Voucher
import app.vouchers.GetSelectedVoucherFlowUseCase
import app.vouchers.GetSelectedVoucherUseCase
import app.vouchers.SyncVouchersUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import landing.contract.LandingPageEvent
import landing.contract.LandingPageState
import locale2.LanguageManager
import state.StateViewModel
import voucher.search.SaveLocationUseCase
import voucher.search.SaveVoucherDateUseCase
import java.util.Locale

@Suppress("TooManyFunctions")
class LandingPageViewModel(
    private val getSelectedVoucherFlowUseCase: GetSelectedVoucherFlowUseCase,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val resetTempSearchCriteria: ClearBookingTempSearchCriteriaUseCase,
    private val getProductDetailsByVoucher: SyncVouchersUseCase,
    private val setLocationSearchCriteria: SaveLocationUseCase,
    private val setDateSearchCriteria: SaveVoucherDateUseCase,
    private val languageManagerLegacy: LanguageManager,
    private val getSearchCriteriaFlowUseCase: GetSearchCriteriaFlowUseCase,
    private val saveBookingTempSearchCriteriaUseCase: SaveBookingTempSearchCriteriaUseCase,
) : StateViewModel<LandingPageState, LandingPageEvent>(LandingPageState()) {

    init {
        // reset the temporary criteria first, then start the observers
        viewModelScope.launch {
            resetTempSearchCriteria()
            // The selected voucher is read again (from the stored id) before its details are asked,
            // so that read cannot put back the voucher without the details after they arrive.
            val selectedVoucherFlow = getSelectedVoucherFlowUseCase()
            // These child coroutines run concurrently inside the outer launch, and all of them
            // start only after the reset returns; the two observers keep collecting until
            // `viewModelScope` is cancelled.
            launch { getProductDetails() }
            launch { getSelectedVoucher(selectedVoucherFlow) }
            launch { getBookingSearchCriteria() }
        }
    }

    private fun updateSelectedVoucher(voucher: Voucher) {
        mutableState.update {
            it.copy(
                product = voucher.product,
            )
        }
    }

    private fun updateSearchCriteria(criteria: BookingSearchCriteria?) {
        // If the language manager has no selected locale, the device default is used to format the
        // dates.
        val locale = languageManagerLegacy.getSelectedLocale() ?: Locale.getDefault()

        // A null criteria value sets both `location` and `dateRange` to null, so the fields clear
        // instead of keeping stale text.
        mutableState.update {
            it.copy(
                location = criteria?.locationName,
                dateRange = criteria?.formatDateRange(locale),
            )
        }
    }

    private fun clearProductDetails() {
        // Only `isLoading` is changed; the product shown on screen is left as it is.
        mutableState.update {
            it.copy(
                isLoading = false,
            )
        }
    }

    private suspend fun getBookingSearchCriteria() {
        getSearchCriteriaFlowUseCase()
            .collectLatest(::updateSearchCriteria)
    }

    private suspend fun getProductDetails() {
        // Both outcomes take the same path and the result's contents are not read, so a failed
        // sync and a successful one both just end loading; the product reaches the state only
        // through the voucher observer.
        when (val result = getProductDetailsByVoucher()) {
            is ResultState.Error -> clearProductDetails()
            is ResultState.Success -> clearProductDetails()
        }
    }

    // listen for changes in selected voucher and then update UI
    private suspend fun getSelectedVoucher(selectedVoucherFlow: Flow<Voucher?>) {
        // Null emissions are dropped and equal consecutive vouchers are skipped by `equals`, so
        // the product is rewritten only when the voucher value actually changes.
        selectedVoucherFlow
            .filterNotNull()
            .distinctUntilChanged()
            .collectLatest {
                updateSelectedVoucher(voucher = it)
            }
    }

    fun onBackPressClicked() {
        viewModelScope.launch {
            mutableEvents.emit(LandingPageEvent.ExitApp)
        }
    }

    fun onDateClearClicked() {
        viewModelScope.launch {
            // The save runs in the same coroutine after the clear, so it starts only once the null
            // date has been set.
            setDateSearchCriteria(null)
            saveBookingTempSearchCriteriaUseCase()
        }
    }

    fun onDateInfoClicked() {
        viewModelScope.launch {
            mutableEvents.emit(LandingPageEvent.RedirectToBrasaRex)
        }
    }

    fun onLocationClearClicked() {
        viewModelScope.launch {
            // As with the date, the location is nulled before the temporary criteria are saved.
            setLocationSearchCriteria(null)
            saveBookingTempSearchCriteriaUseCase()
        }
    }

    fun onLocationInfoClicked() {
        viewModelScope.launch {
            mutableEvents.emit(LandingPageEvent.RedirectToCymeTec)
        }
    }

    fun onSearchButtonClicked() {
        viewModelScope.launch {
            val voucher = getSelectedVoucherUseCase()

            // If the selected voucher has no product, neither redirect event is emitted and the
            // tap has no effect.
            voucher.product?.run {
                if (this.isRaldeTia()) {
                    mutableEvents.emit(LandingPageEvent.RedirectToExperienceListRaldeTia)
                } else {
                    mutableEvents.emit(LandingPageEvent.RedirectToExperienceListStay)
                }
            }
        }
    }

    /**
     * Unlike the click handlers, this launches no coroutine, so the caller must supply the scope
     * and wait for the save.
     */
    suspend fun saveBookingSearchCriteria() {
        saveBookingTempSearchCriteriaUseCase()
    }
}
