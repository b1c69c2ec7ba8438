package com.norvino.beneficiary.booking.activities.details

import app.activitydetails.ActivityDetailsState
import activity.model.Activity2.DetailedActivity
import app.analytics.AnalyticsScreen
import analyticsmapper.buildAnalyticsProduct
import androidx.lifecycle.viewModelScope
import app.place.DateRange
import checkout4.InitBookingCheckoutDataUseCase
import com.norvino.beneficiary.core.utils.IntentUtils
import app.contact.items.ContactItem
import contacts.ContactSection
import app.tracking.events3.ActivityPriceBreakdown
import app.tracking.events3.ActivityViewedAction
import app.tracking.events3.BookingActivityChangeDate
import app.tracking.events3.BookingActivityCheckAvailability
import app.tracking.events3.BookingActivityClearDate
import app.tracking.events3.OpenReviewsList
import app.tracking.events3.PartnerCallClick
import app.tracking.events3.UpsellBookingStart
import booking.favorites3.IsActivityInBookingFavoritesFlowUseCase
import booking.favorites3.ToggleBookingFavoriteActivityUseCase
import app.booking.details.ActivityDetailsHelper
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale2.LanguageManager
import pricing.calculatePrice
import app.util.ResultState
import retail.IsInRetailModeUseCase
import app.booking.search.GetSelectedDateRangeFlowUseCase
import app.booking.search.GetSelectedDateRangeUseCase
import app.booking.activity.BookingFlowCheck
import app.booking.activity.GetSelectedActivityIdUseCase
import app.booking.activity.GetSelectedActivityUseCase
import app.state2.ClearSettingsUseCase
import app.state2.GetSettingFlagUseCase
import state.StateViewModel
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import app.tracking3.TrackingController
import uimodel.AvailabilityStatus
import app.voucher3.Voucher
import app.vouchers.GetSelectedVoucherUseCase

class ActivityDetailsViewModel(
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val getSelectedActivityUseCase: GetSelectedActivityUseCase,
    private val languageManagerLegacy: LanguageManager,
    private val getSelectedDateRangeUseCase: GetSelectedDateRangeUseCase,
    private val getSelectedDateRangeFlowUseCase: GetSelectedDateRangeFlowUseCase,
    private val saveWasCustomerFavoriteDialogShownOnceUseCase: ClearSettingsUseCase,
    private val wasCustomerFavoriteDialogShownOnceUseCase: GetSettingFlagUseCase,
    private val isActivityInBookingFavoritesFlowUseCase: IsActivityInBookingFavoritesFlowUseCase,
    private val getSelectedActivityIdUseCase: GetSelectedActivityIdUseCase,
    private val featureToggleUseCase: FeatureToggleChecker,
    private val activityDetailsHelper: ActivityDetailsHelper,
    private val intentUtils: IntentUtils,
    private val toggleBookingFavoriteActivityUseCase: ToggleBookingFavoriteActivityUseCase,
    private val isInRetailModeUseCase: IsInRetailModeUseCase,
    private val initBookingCheckoutDataUseCase: InitBookingCheckoutDataUseCase,
    private val isActivityInSpecialActivityTypesListUseCase: BookingFlowCheck,
    private val analyticsHelper: TrackingController,
) : StateViewModel<ActivityDetailsState, ActivityDetailsAction>(initialState = ActivityDetailsState()) {

    private var selectedVoucher: Voucher? = null
    private var selectedDateRange: DateRange? = null
    private var selectedActivity: DetailedActivity? = null
    private var selectedActivityId = ""
    private var selectedActivityTitle: String? = null
    /**
     * This is always true and is copied into the state on load.
     */
    private val isCheckoutEnabled: Boolean = true

    init {
        viewModelScope.launch(Dispatchers.Default) {
            val isInRetailMode = isInRetailModeUseCase()
            if (!isInRetailMode) {
                // The favorite observer collects a flow that does not complete, so it gets its own
                // child coroutine. This lets fetchSelectedActivityDetails start alongside it. In
                // retail mode the observer never runs, so selectedActivityId keeps its default of
                // "".
                launch { addIsFavoriteObserver() }
            }

            launch { fetchSelectedActivityDetails() }
        }
    }

    private suspend fun addIsFavoriteObserver() {
        when (val resultState = getSelectedActivityIdUseCase()) {
            is ResultState.Success -> {
                // The id is stored before collecting starts, so the favorite toggle and the
                // tracking events can use it. If the lookup fails, the id stays "" and isFavorite
                // is set to false.
                selectedActivityId = resultState.data
                isActivityInBookingFavoritesFlowUseCase(selectedActivityId).collectLatest { isFavorite ->
                    mutableState.update {
                        it.copy(isFavorite = isFavorite)
                    }
                }
            }
            is ResultState.Error -> mutableState.update { it.copy(isFavorite = false) }
        }
    }

    private fun isActivityAvailable(activity: DetailedActivity, dateRange: DateRange?): Boolean {
        // No selected range always means not available, so the helper is never asked about a null
        // range.
        val selectedDatesString = dateRange ?: return false
        val availabilityLabel = activityDetailsHelper.findAvailabilityLabel(
            activity = activity,
            dateRange = selectedDatesString,
        )
        return AvailabilityStatus.isAvailable(availabilityLabel.status)
    }

    private suspend fun fetchSelectedActivityDetails() {
        // Any exception from the voucher lookup is treated the same as having no voucher. That
        // null later stops the state update at the voucher guard.
        selectedVoucher = try {
            getSelectedVoucherUseCase()
        } catch (e: Exception) {
            null
        }
        // If the activity cannot be loaded, nothing further happens. The date observer is not
        // started, nothing is tracked, and the state stays in its initial loading form.
        val activity = when (val resultState = getSelectedActivityUseCase()) {
            is ResultState.Error -> return
            is ResultState.Success -> resultState.data
        }
        selectedActivity = activity
        // This runs in its own coroutine because collectLatest suspends for as long as the flow is
        // active. Awaiting it here would stop the voucher-based state update below from ever
        // running.
        viewModelScope.launch {
            observeSelectedDateRange(activity = activity)
        }

        // A failed date lookup is treated as "no dates selected". Price, availability and the date
        // header are then built from a null range.
        selectedDateRange = when (val resultState = getSelectedDateRangeUseCase()) {
            is ResultState.Success -> resultState.data
            is ResultState.Error -> null
        }

        //prepare analytics data
        selectedActivityTitle = selectedVoucher?.product?.name
        analyticsHelper.track(
            ActivityViewedAction(
                activityName = selectedActivityTitle,
                activityId = activity.id,
                availability = activityDetailsHelper.getAvailabilityStatus(
                    selectedDateRange,
                    activity.availability.dates,
                )?.trackingValue,
                screenName = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
            ),
        )
        val price = calculatePrice(selectedDateRange, activity)
        val isInRetailMode = isInRetailModeUseCase()
        // Without a voucher the state is never filled in. isLoading keeps its initial value and
        // the screen gets no data, even though ActivityViewedAction has already been tracked
        // above.
        val voucher = selectedVoucher ?: return

        // get UI data
        mutableState.update {
            it.copy(
                isSpecialActivityType = isActivityInSpecialActivityTypesListUseCase(activity.type),
                showReserveButton = !activity.isReservationDisabled,
                isInRetailMode = isInRetailMode,
                isCheckoutEnabled = isCheckoutEnabled,
                isLoading = false,
                title = activity.title,
                images = activity.images.toImmutableList(),
                showFavoriteButton = activityDetailsHelper.shouldShowFavoriteButton(
                    activity.price,
                    isFavouriteFeatureEnabled(),
                ),
                showCustomerFavoriteBadge = activityDetailsHelper.shouldShowCustomerFavouriteBadge(
                    activity,
                    isCustomerFavouriteBadgeEnabled(),
                ),
                showCustomerFavoriteDialog = activityDetailsHelper.shouldShowCustomerFavoriteDialog(
                    wasCustomerFavoriteDialogShownOnceUseCase(),
                ) {
                    // The save action is handed to the helper as a callback. The flag is only
                    // written if the helper invokes it.
                    saveWasCustomerFavoriteDialogShownOnceUseCase()
                },
                priceInfo = activityDetailsHelper.buildPriceInfo(activity.price),
                showWebViewCta = activity.isWebViewCtaEnabled,
                location = activityDetailsHelper.buildLocation(activity),
                description = activity.description,
                availability = activityDetailsHelper.findAvailabilityLabel(
                    activity = activity,
                    dateRange = selectedDateRange,
                ),
                dates = activityDetailsHelper.buildDateHeader(
                    activity = activity,
                    dateRange = selectedDateRange,
                ),
                durationText = activityDetailsHelper.buildDurationText(activity, selectedDateRange),
                voucherInfo = activityDetailsHelper.buildVoucherInfo(voucher, activity),
                reviews = activityDetailsHelper.buildReviews(activity),
                formattedPrice = price.format(languageManagerLegacy.locale),
                hasSelectedDates = selectedDateRange != null,
                isAvailable = isActivityAvailable(activity, selectedDateRange),
                isExpanded = false,
                contactSection = ContactSection(
                    activity.phoneNumber ?: "",
                    activity.title,
                    activity.website ?: "",
                ),
            )
        }
    }

    private suspend fun observeSelectedDateRange(
        activity: DetailedActivity
    ) {
        when (val resultState = getSelectedDateRangeFlowUseCase()) {
            is ResultState.Success -> {
                resultState.data.collectLatest { selectedDateRangeFlow ->

                    selectedActivityTitle?.let { activityTitle ->
                        if (selectedDateRange != selectedDateRangeFlow) {
                            // A null emission means the dates were cleared, so a clear event is
                            // tracked. A non-null emission is tracked as a date change, together
                            // with its availability.
                            if (selectedDateRangeFlow == null) {
                                analyticsHelper.track(
                                    BookingActivityClearDate(
                                        activityName = activityTitle,
                                        activityId = selectedActivityId,
                                        screenName = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
                                    ),
                                )
                            } else {
                                analyticsHelper.track(
                                    BookingActivityChangeDate(
                                        activityName = activityTitle,
                                        activityId = selectedActivityId,
                                        available = activityDetailsHelper.getAvailabilityStatus(
                                            selectedDateRangeFlow,
                                            activity.availability.dates,
                                        )?.trackingValue,
                                        startDate = selectedDateRangeFlow.startDate,
                                        screenName = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
                                    ),
                                )
                            }
                        }
                    }
                    // The UI fields that depend on the date range are recomputed on every
                    // emission, whether or not the tracking above fired. A null range gives an
                    // empty price string and marks the activity as not available.
                    val price = calculatePrice(selectedDateRangeFlow, activity)
                    mutableState.update {
                        it.copy(
                            availability = activityDetailsHelper.findAvailabilityLabel(
                                activity = activity,
                                dateRange = selectedDateRangeFlow,
                            ),
                            dates = activityDetailsHelper.buildDateHeader(
                                activity = activity,
                                dateRange = selectedDateRangeFlow,
                            ),
                            durationText = activityDetailsHelper.buildDurationText(activity, selectedDateRangeFlow),
                            formattedPrice = price?.format(languageManagerLegacy.locale) ?: "",
                            hasSelectedDates = selectedDateRangeFlow != null,
                            isAvailable = isActivityAvailable(activity, selectedDateRangeFlow),
                        )
                    }
                }
            }
            is ResultState.Error -> TODO()
        }
    }

    fun onAddMelveToBannerClicked() {
        // true is passed to the date picker action here, while the select-dates button passes
        // false.
        viewModelScope.launch { mutableEvents.emit(ActivityDetailsAction.OpenDatePickerAction(true)) }
    }

    fun onBackButtonClicked() {
        viewModelScope.launch { mutableEvents.emit(ActivityDetailsAction.NavigateBackAction) }
    }

    fun onContactClicked(contact: ContactItem) {
        when (contact) {
            is ContactItem.Phone -> {
                val partner = selectedActivity?.partner
                analyticsHelper.track(
                    PartnerCallClick(
                        activityName = selectedActivityTitle,
                        companyName = partner?.name,
                        activityId = selectedActivityId,
                    ),
                )
                // Phone taps are tracked with the partner name when an activity is loaded; email
                // and website taps are not tracked.
                intentUtils.dialNumber(
                    phoneNumber = contact.value,
                    isApiProduction = true,
                )
            }
            is ContactItem.Email -> intentUtils.sendEmail(
                toEmailAddress = contact.value,
                emailSubject = "",
                emailBody = "",
                isApiProduction = true,
            )
            is ContactItem.Website -> intentUtils.openLink(
                link = contact.value,
                isApiProduction = true,
            )
        }
    }

    fun onFavoriteButtonClicked() {
        viewModelScope.launch {
            // This uses the id set by the favorite observer. In retail mode, or after a failed id
            // lookup, it is "".
            toggleBookingFavoriteActivityUseCase(selectedActivityId)
        }
    }

    fun onMapClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityDetailsAction.OpenMapAction)
        }
    }

    fun onPriceBreakdownIconButtonClicked() {
        viewModelScope.launch {
            // The range is re-read from the use case here instead of using the cached field.
            // Tracking happens only when both a range and a loaded activity exist.
            val selectedDateRange = (getSelectedDateRangeUseCase() as? ResultState.Success<DateRange>)?.data
            val selectedActivity = selectedActivity
            if (selectedDateRange != null && selectedActivity != null) {
                analyticsHelper.track(
                    ActivityPriceBreakdown(
                        activityName = selectedActivityTitle,
                        activityId = selectedActivityId,
                        startDate = selectedDateRange.startDate,
                        endDate = selectedDateRange.endDate,
                        duration = selectedActivity.duration,
                        nightsCount = selectedDateRange.numberOfNights(selectedActivity.duration),
                        totalPrice = calculatePrice(selectedDateRange, selectedActivity),
                        discountPrice = null,
                        activityPrice = selectedActivity.price.takeIf { it.isPositive },
                        product = buildAnalyticsProduct(
                            selectedActivity,
                            selectedVoucher,
                            activityDetailsHelper.getAvailabilityStatus(
                                selectedDateRange,
                                selectedActivity.availability.dates,
                            )?.analyticsType,
                        ),
                    ),
                )
            }
        }
        // Navigation is emitted from a separate coroutine, so it does not wait for the tracking
        // above and the two have no guaranteed order.
        viewModelScope.launch {
            mutableEvents.emit(ActivityDetailsAction.OpenPriceBreakdownAction)
        }
    }

    fun clearTransientState() {
        // clearTransientState collapses the expanded flag, and resetDialogState below sets it back
        // to true.
        mutableState.update { it.copy(isExpanded = false) }
    }

    fun onReserveButtonClicked() {
        viewModelScope.launch {
            val selectedDateRange = when (val resultState = getSelectedDateRangeUseCase()) {
                is ResultState.Success -> resultState.data
                is ResultState.Error -> null
            }
            // If the activity is not loaded yet, the tap does nothing: no checkout data is
            // prepared and no navigation happens.
            val selectedActivity = selectedActivity ?: return@launch
            // Checkout data is initialised before the navigation event is emitted, so the checkout
            // screen can find it when it opens.
            initBookingCheckoutDataUseCase(selectedActivity)
            mutableEvents.emit(ActivityDetailsAction.OpenCheckoutAction)
            // Checkout opens even when no dates are selected. Only the booking-start tracking
            // needs a date range.
            if (selectedDateRange != null) {
                analyticsHelper.track(
                    UpsellBookingStart(
                        activityName = selectedActivityTitle,
                        activityId = selectedActivityId,
                        startDate = selectedDateRange.startDate,
                        endDate = selectedDateRange.endDate,
                        duration = selectedActivity.duration,
                        nightsCount = selectedDateRange.numberOfNights(selectedActivity.duration),
                        availability = activityDetailsHelper.getAvailabilityStatus(
                            selectedDateRange,
                            selectedActivity.availability.dates,
                        )?.trackingValue,
                        totalPrice = calculatePrice(selectedDateRange, selectedActivity)
                            .format(languageManagerLegacy.locale),
                        bookingId = null,
                    ),
                )
            }
        }
    }

    fun onReviewsSeeMoreTextButtonClicked() {
        analyticsHelper.track(
            OpenReviewsList(
                activityName = selectedActivityTitle,
                activityId = selectedActivityId,
                reviewType = "seeAll",
            ),
        )

        viewModelScope.launch {
            mutableEvents.emit(ActivityDetailsAction.OpenReviewsAction)
        }
    }

    fun onSelectDatesButtonClicked() {
        viewModelScope.launch {
            // This is tracked only when a title is known. The date picker is opened in its own
            // coroutine either way.
            selectedActivityTitle?.let {
                analyticsHelper.track(
                    BookingActivityCheckAvailability(
                        activityName = it,
                        activityId = selectedActivityId,
                        screenName = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
                    ),
                )
            }
        }
        viewModelScope.launch { mutableEvents.emit(ActivityDetailsAction.OpenDatePickerAction(false)) }
    }

    fun onWebViewCtaButtonClicked() {
        viewModelScope.launch { mutableEvents.emit(ActivityDetailsAction.OpenSpecialWebViewAction) }
    }

    fun resetDialogState() {
        // This sets isExpanded to true, the opposite of clearTransientState.
        mutableState.update { it.copy(isExpanded = true) }
    }

    private fun isCustomerFavouriteBadgeEnabled(): Boolean = featureToggleUseCase.isEnabled(FeatureToggle.CUSTOMER_FAVOURITE_BADGE)

    private fun isFavouriteFeatureEnabled(): Boolean = featureToggleUseCase.isEnabled(FeatureToggle.FAVOURITE_FEATURE)
}
