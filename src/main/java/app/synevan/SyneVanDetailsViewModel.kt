/*
 * A checkout review screen's view model that loads checkout details on creation, publishes them
 * through LiveData, sends a review tracking event and fills a cancellation policy from the first
 * experience. Pay-now either posts a reset navigation event when the total price is final, or
 * starts two separate coroutines: one sends a confirmation tracking event, the other submits the
 * booking. A successful submission posts a closed navigation event; a failed one with a cause is
 * mapped into errorFlow. The bookingInProgress flag is shared between startBooking and
 * isNotBookingInProgress.
 */
package app.synevan

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsScreen
import app.booking.BookingModeMapper
import app.booking.activity.SelectedActivityFacade
import app.booking.details.ActivityDetailsHelper
import app.booking.usecase.GetCurrentActivityBookingUseCase
import app.booking2.combine
import app.booking2.SingleLiveEvent
import app.checkout3.CheckoutDetailsData
import app.deeplink3.NavigationEvent
import app.livedata.setValueSafely
import app.resources2.StringIds
import app.state.NorvinoState
import app.tracking.events3.BookingConfirmed
import app.tracking.events3.UpsellFormDetailsReviewed
import app.tracking3.TrackingController
import app.util.ResultState
import app.vouchers.GetSelectedVoucherUseCase
import app.viewmodel.stay.BehaviourViewModel
import activity.model.Activity2
import app.behaviour.CloseBehaviour
import booking2.BookingType
import checkout4.ConfirmCheckoutUseCase
import checkout4.GetCheckoutDetailsUseCase
import com.norvino.beneficiary.booking.checkout.sourcebox.SourceBoxInfoBottomSheetParameters
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.norvino.beneficiary.data.vouchers.legacy.errors.ErrorMapper
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.CancellationPolicyInfo
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import locale2.LanguageManager
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.mp.KoinPlatformTools
import java.util.Locale

class SyneVanDetailsViewModel(application: Application) : BehaviourViewModel(application) {

    companion object

    /**
     * Registered with addBehaviour in init; its getConnected() stream drives canPay.
     */
    private val connectivity = CloseBehaviour()

    // Dependencies are resolved lazily from the Koin root scope.
    private val koin = application.getKoin()
    @OptIn(KoinInternalApi::class)
    private val di = koin.scopeRegistry.rootScope

    /**
     * Used as the thread-safety mode of every lazy delegate below.
     */
    private val thread = KoinPlatformTools.defaultLazyMode()

    /**
     * Each delegate calls di.get() on first access, so nothing is resolved until the property is
     * read.
     */
    private val navigator: TrackingController by lazy(thread) { di.get() }
    private val sessionRepository : LanguageManager by lazy(thread) { di.get() }
    private val loadUpsellUseCase: GetCheckoutDetailsUseCase by lazy(thread) { di.get() }
    private val submitBookingUseCase: ConfirmCheckoutUseCase by lazy(thread) { di.get() }
    private val bookingUseCase: GetSelectedVoucherUseCase by lazy(thread) { di.get() }
    private val upsellUseCase: SelectedActivityFacade by lazy(thread) { di.get() }
    private val cancellationUseCase: GetCurrentActivityBookingUseCase by lazy(thread) { di.get() }
    val settingsStore: ActivityDetailsHelper by lazy(thread) { di.get() }

    val upsellState = MutableLiveData<CheckoutDetailsData>()
    val bookingDetailsState = MutableLiveData<Activity2.DetailedActivity>()
    private val bookingDialogEvent = SingleLiveEvent<Unit>()
    val bookingDialogEvents: LiveData<Unit>
        get() = bookingDialogEvent

    /**
     * Recomputed on every upsellState change, pairing the details with the selected locale, or
     * with Locale.getDefault() when none is selected.
     */
    val localizedUpsellState: LiveData<Pair<CheckoutDetailsData, Locale>> =
        upsellState.map {
            val locale = sessionRepository.getSelectedLocale() ?: Locale.getDefault()
            it to locale
        }
    private val sourceBoxEvent = SingleLiveEvent<SourceBoxInfoBottomSheetParameters>()

    private val closeEvent = SingleLiveEvent<Unit>()
    val closeEvents: LiveData<Unit>
        get() = closeEvent
    /**
     * Starts at null and is only written in startBooking, when a failed result carries a cause.
     */
    private val errorStateFlow = MutableStateFlow<AppError?>(null)
    val errorFlow: StateFlow<AppError?> = errorStateFlow

    /**
     * Emits true while no details are loaded, when the total price is final, or when connected.
     * upsellState.value is read only when connectivity emits, so a change to upsellState alone
     * does not recompute it. Example: details loaded with isTotalPriceFinal false and connectivity
     * false gives false.
     */
    val canPay = connectivity.getConnected().distinctUntilChanged().map { isConnected ->
        upsellState.value == null ||
                (upsellState.value?.isTotalPriceFinal ?: false) ||
                isConnected
    }
    /**
     * Explicitly null so observers see no policy until updateCancellationPolicy runs.
     */
    private val cancellationPolicyState = MutableLiveData<CancellationPolicyInfo?>().also {
        it.value = null
    }

    /**
     * Set true when the booking coroutine starts and back to false once a Success or Error result
     * arrives.
     */
    private var bookingInProgress = false

    val isNotBookingInProgress
        get() = !bookingInProgress

    /**
     * Each read builds a new combination around a fresh MutableLiveData holding the locale at that
     * moment, so the locale in the result does not follow later changes.
     */
    val localizedUpsellWithLocale: LiveData<Pair<CheckoutDetailsData, Locale>>
        get() = combine(
            upsellState,
            MutableLiveData<Locale>(sessionRepository.getSelectedLocale()),
        )

    init {
        addBehaviour(connectivity)
        viewModelScope.launch {
            val upsellValue = loadUpsellUseCase()

            // viewModelScope runs on the main dispatcher, so direct value assignment is allowed
            // here.
            upsellState.value = upsellValue
            bookingDetailsState.value = upsellValue?.detailedActivity

            // Review tracking runs only when details loaded. Exceptions in it are caught so the
            // cancellation policy step below still runs.
            if (upsellState.value != null) {
                try {
                    val booking = bookingUseCase.invoke()
                    val voucherResult = upsellUseCase.invoke()
                    val detailedActivity = when (voucherResult) {
                        is ResultState.Success -> voucherResult.data
                        is ResultState.Error -> null
                    }
                    val bookingCode = booking.code
                    val cancellationInfo = cancellationUseCase.invoke()
                    // Null when the selected activity lookup returned an Error, in which case
                    // availability is never resolved.
                    val bookingMode : BookingType? =
                        detailedActivity?.let {
                            val status =
                                settingsStore.resolveAvailabilityStatus(
                                    upsellValue?.bookingDateRange,
                                    it.availability.items,
                                )
                            BookingModeMapper.toBookingMode(
                                it,
                                booking,
                                status?.availabilityLevel
                            )
                        }
                    val currentLanguage = sessionRepository.getLocale()
                    navigator.track(
                        UpsellFormDetailsReviewed(
                            code = bookingCode,
                            info = cancellationInfo,
                            language = currentLanguage,
                            bookingMode = bookingMode,
                        )
                    )
                } catch (e: Exception) {
                }
            }
            // Only the first experience is used; with none, cancellationPolicyState stays null.
            val experience = upsellValue?.detailedActivity?.experiences?.firstOrNull()

            experience?.let {
                updateCancellationPolicy(it.isCancellable, it.cancellationPolicyDays)
            }
        }
    }

    private fun sendBackEvent() = getController().postScreenEvent(NavigationEvent.Closed())

    private fun startBooking() {
        viewModelScope.launch {
            bookingInProgress = true
            val result = submitBookingUseCase()

            if (result is ResultState.Success) {
                bookingInProgress = false
                sendBackEvent()
            } else if (result is ResultState.Error) {
                // An Error without a cause leaves errorFlow at its previous value.
                val throwable = result.reason.cause

                if (throwable != null) {
                    errorStateFlow.value = ErrorMapper.toAppError(
                        throwable,
                        StringIds.error_title_boxes
                    )
                }

                bookingInProgress = false
            }
        }
    }

    /**
     * Only logs; no state is read from the bundle.
     */
    override fun restoreState(bundle: Bundle) {
        Logger.log("SyneVanDetailsViewModel", "restoreInstanceState")
    }

    /**
     * Only logs; nothing is written to the bundle.
     */
    override fun saveState(bundle: Bundle) {
        Logger.log("SyneVanDetailsViewModel", "saveInstanceState")
    }

    override fun updateState(newState: NorvinoState) {
        super.updateState(newState)
    }

    /**
     * Example: isCancellable true with 2.0 days gives createWithDays(true, 2.0). With null days
     * the default policy is used and isCancellable is ignored.
     */
    private fun updateCancellationPolicy(isCancellable: Boolean, cancellationPolicyDays: Float?) {
        if (cancellationPolicyDays != null) {
            cancellationPolicyState.setValueSafely(
                CancellationPolicyInfo.createWithDays(isCancellable, cancellationPolicyDays)
            )
        } else {
            cancellationPolicyState.setValueSafely(CancellationPolicyInfo.createDefault())
        }
    }

    fun onResume() {}

    /**
     * False when details are not loaded yet.
     */
    fun isRefundable() = upsellState.value?.isTotalPriceFinal ?: false

    fun onContinueClicked() =
        getController().postScreenEvent(
            NavigationEvent.Loading()
        )

    /**
     * A final total price skips booking and tracking entirely and only posts a reset navigation
     * event.
     */
    fun onPayNowClicked() {
        if (upsellState.value?.isTotalPriceFinal == true) {
            getController().postScreenEvent(NavigationEvent.Reset())
        } else {
            Logger.log("SyneVanDetailsViewModel", "bindClicks requestBookingButton")
            bookingDialogEvent.clear()

            // This tracking coroutine is independent of startBooking below: a failure fetching the
            // voucher or the activity ends only the tracking, and submission does not wait for it.
            viewModelScope.launch {
                val voucher = try {
                    bookingUseCase.invoke()
                } catch (e: Exception) {
                    return@launch
                }

                val voucherResult = try {
                    upsellUseCase.invoke()
                } catch (e: Exception) {
                    return@launch
                }

                try {
                    val selectedActivity = when (voucherResult) {
                        is ResultState.Success -> voucherResult.data
                        is ResultState.Error -> null
                    }

                    val selectedAvailability = selectedActivity?.availability
                    // Picks the availability item whose date equals the booking range start; null
                    // when none matches or no details are loaded.
                    val selectedAvailabilityItem =
                        selectedAvailability?.items?.find { checkoutDetails ->
                            checkoutDetails.date == upsellState.value?.bookingDateRange?.start
                        }
                    // The product id is null when the voucher has no product.
                    val productId = voucher.product?.id
                    val activityId = selectedActivity?.id
                    val bookingDate = upsellState.value?.bookingDateRange?.start
                    navigator.track(
                        BookingConfirmed(
                            productId = productId,
                            activityId = activityId,
                            availability = selectedAvailabilityItem,
                            date = bookingDate,
                            trackingScreen = AnalyticsScreen.UPSELL_REVIEW_DETAILS
                        )
                    )
                } catch (e: Exception) {
                }
            }
            startBooking()
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun dismissDialog() = closeEvent.setValue(Unit)
}
