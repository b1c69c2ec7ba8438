/*
 * Drives a screen where the user picks a payment method for a booking upsell. At start it loads
 * the selected voucher in one coroutine and, in another, the selected activity and date range,
 * then puts the feature-toggled list of methods and the formatted total price into state. Picking
 * a method stores it, enables continuing and tracks the choice. Continuing trades the method's
 * value for a token, builds a web view config from it and emits a navigation event, or on error
 * tracks the failure and raises didFail until resetState clears it. confirmBooking checks the
 * booking's raw status and emits Confirm only for a success status.
 */
package booking.payments

import androidx.lifecycle.viewModelScope
import app.availability.computeTotalPrice
import app.booking.BookingModeMapper
import app.booking.activity.SelectedActivityFacade
import app.booking.details.ActivityDetailsHelper
import app.booking.search.GetSelectedDateRangeUseCase
import app.booking.usecase.GetCurrentActivityBookingUseCase
import app.place.DateRange
import app.tracking.events3.PaymentMethodSelected
import app.tracking.events3.RequestPaymentUrlFailed
import app.tracking.events3.UpsellBookingFailed
import app.tracking3.TrackingController
import app.util.ApiResult
import app.util.ResultState
import app.vouchers.GetSelectedVoucherUseCase
import app.voucher3.BookingUpsellStatus
import app.voucher3.Voucher
import app.webview.TokenSupplier
import app.webview.ActivityDetailsAction as WebEndpoint
import app.webview.WebEndpointUseCase
import activity.model.Activity2
import checkout4.GetPaymentMethodTokenUseCase
import checkout4.GetPaymentOptionsUseCase
import com.norvino.beneficiary.domain.webview.WebViewConfig
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale2.LanguageManager
import booking.payment.BookingPaymentMethod
import booking.payment.BookingPaymentMethodsState
import booking.payment.PaymentMethodsEvent
import state.StateViewModel

class BookingPaymentMethodsViewModel(
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val featureToggle: FeatureToggleChecker,
    private val getSelectedDetailedActivityUseCase: SelectedActivityFacade,
    private val getSelectedDateRangeUseCase: GetSelectedDateRangeUseCase,
    private val languageManagerLegacy: LanguageManager,
    private val getWebViewEndpointUseCase: WebEndpointUseCase,
    private val getUpsellRedirectUrlUseCase: TokenSupplier,
    private val performPaidBookingUseCase: GetPaymentMethodTokenUseCase,
    private val getBookingDetailsUseCase: GetPaymentOptionsUseCase,
    private val analyticsHelper: TrackingController,
    private val getCurrentActivityBookingUseCase: GetCurrentActivityBookingUseCase,
    private val activityDetailsHelper: ActivityDetailsHelper,
) : StateViewModel<BookingPaymentMethodsState, PaymentMethodsEvent>(
    initialState = BookingPaymentMethodsState(),
) {
    /**
     * Set only by onPaymentMethodSelected; its value is the id that onContinueButtonClicked sends
     * to get a payment token.
     */
    private var selectedPaymentMethod: BookingPaymentMethod? = null
    /**
     * Stays null until the first coroutine in init finishes, and every tracking call is guarded by
     * it, so events fired earlier are not tracked.
     */
    private var booking: Voucher? = null
    private var selectedActivity: Activity2.DetailedActivity? = null
    /**
     * Assigned only when both the activity and the date range load successfully and the range is
     * non-null; the total price and the tracking booking type read it.
     */
    private lateinit var dateRange: DateRange

    /**
     * The two launches run independently on viewModelScope, so the method list can appear while
     * booking is still null, or the other way round.
     */
    init {
        viewModelScope.launch {
            // A failure to load the voucher is ignored; tracking is then skipped
            booking = try {
                getSelectedVoucherUseCase()
            } catch (e: Exception) {
                return@launch
            }
        }

        viewModelScope.launch {
            selectedActivity = when (val result = getSelectedDetailedActivityUseCase()) {
                is ResultState.Error -> return@launch
                is ResultState.Success -> result.data
            }
            // The elvis applies to the whole when, so a successful but null date range also ends
            // the coroutine here and leaves the initial state unchanged.
            dateRange = when (val result = getSelectedDateRangeUseCase()) {
                is ResultState.Error -> return@launch
                is ResultState.Success -> result.data
            } ?: return@launch

            // Methods are added in the order of the checks (PaymentMethodStatus, then Mastercard,
            // then PayPal). The `== true` test treats a null toggle result like false. If all
            // three toggles are off, the list is empty.
            val paymentMethods = mutableListOf<BookingPaymentMethod>().apply {
                if (featureToggle.isEnabled(FeatureToggle.VISA_PAYMENT_METHOD_FEATURE) == true)
                    add(BookingPaymentMethod.PaymentMethodStatus)

                if (featureToggle.isEnabled(FeatureToggle.MASTERCARD_PAYMENT_METHOD_FEATURE) == true)
                    add(BookingPaymentMethod.MastercardMethod)

                if (featureToggle.isEnabled(FeatureToggle.PAYPAL_PAYMENT_METHOD_FEATURE) == true)
                    add(BookingPaymentMethod.PaypalMethod)
            }

            // selectedMethod is null and canGoNext is false, so the user has to pick a method
            // before the continue action is enabled.
            mutableState.update {
                it.copy(
                    selectedMethod = null,
                    methods = paymentMethods.toImmutableList(),
                    totalPrice = computeTotalPrice(dateRange, selectedActivity!!)?.formatCurrency(languageManagerLegacy.getLocale()).orEmpty(),
                    canGoNext = false,
                )
            }
        }
    }

    fun onBackButtonPressed() {
        viewModelScope.launch {
            mutableEvents.emit(PaymentMethodsEvent.Cancel)
        }
    }

    fun onContinueButtonClicked() {
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }

            // The chosen method's value is the only input to the token request.
            val paymentMehtodId = selectedPaymentMethod?.value ?: return@launch
            val response = performPaidBookingUseCase(paymentMehtodId)
            mutableState.update { it.copy(isLoading = false) }
            when (response) {
                is ApiResult.Success -> {
                    val paymentMethodToken = response.data
                    mutableState.update { it.copy(isLoading = false) }

                    // The token is combined with the OGONE_UPSELL endpoint. The endpoint's url and
                    // authentication flag, together with the redirect URL from
                    // getUpsellRedirectUrlUseCase, make up the config that the screen receives in
                    // the navigation event.
                    val endpoint = getWebViewEndpointUseCase.invoke(
                        paymentMethodToken,
                        WebEndpoint.OGONE_UPSELL
                    )
                    val config = WebViewConfig.UpsellWebViewConfig(
                        loadUrl = endpoint.url,
                        needsAuth = endpoint.needsAuthentication,
                        redirectUrl = getUpsellRedirectUrlUseCase()
                    )

                    mutableEvents.emit(
                        PaymentMethodsEvent.GoToPaymentWebView(
                            config = config,
                        )
                    )
                }
                is ApiResult.Error -> {
                    // The failure is tracked only when a voucher was loaded. bookingType is null
                    // if the activity never loaded.
                    booking?.let { booking ->
                        analyticsHelper.track(
                            RequestPaymentUrlFailed(
                                voucherId = booking.code,
                                currentActivityBooking = getCurrentActivityBookingUseCase(),
                                failureCode = response.statusCode,
                                failureReason = response.reason.message ?: "",
                                locale = languageManagerLegacy.getLocale(),
                                bookingType = selectedActivity?.let{
                                    // The booking mode comes from the activity, the voucher and
                                    // the availability level for the current date range. That
                                    // level is resolved across the activity's availability items,
                                    // using an empty list when there are none.
                                    BookingModeMapper.toBookingMode(
                                        activity = it,
                                        voucher = booking,
                                        availability = activityDetailsHelper.resolveAvailabilityStatus(
                                            dateRange = dateRange,
                                            allAvailability = selectedActivity?.availability?.items ?: listOf()
                                        )?.availabilityLevel,
                                )
                                }
                            )
                        )
                    }
                    // Any payment URL error finishes the flow through didFail, whether or not
                    // tracking ran. The screen is expected to call resetState once it has handled
                    // it.
                    mutableState.update { it.copy(didFail = true) }
                }
            }
        }
    }

    /**
     * State is updated synchronously, before the tracking launch, so the selection shows right
     * away. Selecting again overwrites the stored method and tracks a second event.
     */
    fun onPaymentMethodSelected(method: BookingPaymentMethod) {
        selectedPaymentMethod = method
        mutableState.update { it.copy(selectedMethod = method, canGoNext = true) }
        viewModelScope.launch {
            booking?.let { booking ->
                analyticsHelper.track(
                    PaymentMethodSelected(
                        voucherId = booking.code,
                        currentActivityBooking = getCurrentActivityBookingUseCase(),
                        paymentMethod = method.value,
                        locale = languageManagerLegacy.getLocale(),
                        bookingType = selectedActivity?.let{
                            BookingModeMapper.toBookingMode(
                                activity = it,
                                voucher = booking,
                                availability = activityDetailsHelper.resolveAvailabilityStatus(
                                    dateRange = dateRange,
                                    allAvailability = selectedActivity?.availability?.items ?: listOf()
                                )?.availabilityLevel,
                        )
                            }
                    )
                )
            }
        }
    }

    /**
     * Only emits PaymentMethodsEvent.Continue; it reads and changes no state.
     */
    fun onPriceBreakdownButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(PaymentMethodsEvent.Continue)
        }
    }

    /**
     * Fetches the booking details and maps statusRaw through mapStatusToResult. Confirm is emitted
     * only for SUCCESS. Any other status is tracked as UpsellBookingFailed when a voucher is
     * present. An Error result emits nothing and leaves state as it is.
     */
    fun confirmBooking() {
        viewModelScope.launch {
            val response = getBookingDetailsUseCase()
            when (response) {
                is ResultState.Success -> {
                    when (mapStatusToResult(response.data.statusRaw)) {
                        BookingUpsellStatus.SUCCESS -> {
                            mutableEvents.emit(PaymentMethodsEvent.Confirm)
                        }

                        else -> {
                            booking?.let { booking ->
                                analyticsHelper.track(
                                    UpsellBookingFailed(
                                        bookingId = booking.code,
                                        currentBookingType = getCurrentActivityBookingUseCase(),
                                        status = response.data.statusRaw,
                                        locale = languageManagerLegacy.getLocale(),
                                    )
                                )
                            }
                        }
                    }
                }

                is ResultState.Error -> Unit
            }
        }
    }

    /**
     * Clears the didFail flag that the error branch of onContinueButtonClicked sets.
     */
    fun resetState() {
        mutableState.update { it.copy(didFail = false) }
    }

    /**
     * The match is exact and case-sensitive. For example, "complete" maps to SUCCESS, while
     * "Complete", "cancelled" or an empty string map to FAILED.
     */
    private fun mapStatusToResult(status: String): BookingUpsellStatus = when (status) {
        "complete",
        "integrationToErp",
        "pendingPartnerConfirmation" -> BookingUpsellStatus.SUCCESS

        else -> BookingUpsellStatus.FAILED
    }
}
