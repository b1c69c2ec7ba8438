/*
 * Backs an activity details screen in a booking flow. It reads the selected voucher, activity and
 * date range through use cases and folds them into one ActivityDetailsState through mutableState.
 * It emits ActivityDetailsAction events for navigation. The init block starts favorite
 * observation, skipped in retail mode, and the detail fetch as concurrent coroutines. The fetch
 * then starts a collector on the selected date range, so the date-dependent fields are rebuilt on
 * each emission. Private fields cache the voucher, activity, id, title and last date range so
 * click handlers can attach them to analytics events.
 */
package com.norvino.beneficiary.booking.activities.details

import app.activitydetails.ActivityDetailsState
import activity.model.Activity2.DetailedActivity
import app.analytics.AnalyticsScreen
import androidx.lifecycle.viewModelScope
import app.place.DateRange
import checkout4.InitBookingCheckoutDataUseCase
import com.norvino.beneficiary.core.utils.IntentUtils
import app.contact.items.ContactItem
import app.contact.items.ProductDetails2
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
import app.availability.ServiceSlot
import app.availability.computeActivityPrice
import app.place.Price2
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
import app.booking.BookingModeMapper
import app.voucher3.Voucher
import app.vouchers.GetSelectedVoucherUseCase

/**
 * mutableState and mutableEvents, used throughout, come from StateViewModel. The screen starts
 * from a default ActivityDetailsState until fetchSelectedActivityDetails fills it.
 */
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

    /**
     * Stays null when the voucher lookup throws. fetchSelectedActivityDetails then stops before
     * building the main UI state, and every tracking event sends a null productId.
     */
    private var selectedVoucher: Voucher? = null
    /**
     * Holds the last date range applied. observeSelectedDateRange compares each emission with it
     * to decide whether a date change is tracked, then overwrites it.
     */
    private var selectedDateRange: DateRange? = null
    private var selectedActivity: DetailedActivity? = null
    /**
     * Assigned only in addIsFavoriteObserver, so in retail mode or when the id lookup fails it
     * keeps its initial value. The favorite toggle and the tracking events then receive that
     * value.
     */
    private var selectedActivityId = ""
    /**
     * Set only from the voucher's product name. While it is null, the date change, date clear and
     * check availability events are not tracked.
     */
    private var selectedActivityTitle: String? = null
    /**
     * This is always true; it gates the reserve button with the selected dates.
     */
    private val isCheckoutEnabled: Boolean = true

    /**
     * Work runs off the main thread on Dispatchers.Default. The two children run concurrently, so
     * the favorite flag and the details may reach the state in either order.
     */
    init {
        viewModelScope.launch(Dispatchers.Default) {
            val isInRetailMode = isInRetailModeUseCase()
            if (!isInRetailMode) {
                launch { addIsFavoriteObserver() }
            }

            launch { fetchSelectedActivityDetails() }
        }
    }

    /**
     * collectLatest suspends for as long as the favorites flow is active, which is why init gives
     * this call its own coroutine. A failed id lookup forces isFavorite to false.
     */
    private suspend fun addIsFavoriteObserver() {
        when (val resultState = getSelectedActivityIdUseCase()) {
            is ResultState.Success -> {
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

    /**
     * Fills the fields that depend on the selected dates: the date header, the extra-night and
     * price data, the free cancellation date and the reserve button.
     */
    private fun updateDateDependentState(activity: DetailedActivity, dateRange: DateRange?) {
        // Called from the first fetch and again on each date range emission. With a null range the
        // price breakdown button and forward navigation both end up false, whatever the helper
        // returns.
        val activityDetails = activityDetailsHelper.buildActivityDetails(activity, dateRange)
        val dates = activityDetailsHelper.buildDateHeader(activity = activity, dateRange = dateRange)
        mutableState.update {
            it.copy(
                dates = dates,
                melveToData = activityDetails,
                freeCancellationDate = activityDetailsHelper.formatStartDate(activity, dateRange),
                totalPrice = activityDetails.price,
                showPriceBreakDownButton = dateRange != null && activityDetails.price.isNotEmpty(),
                // Reserving needs selected dates that are not unavailable.
                canNavigateForward = isCheckoutEnabled && dateRange != null &&
                    dates.availabilityStatus != ServiceSlot.Unavailable,
            )
        }
    }

    /**
     * Returns the name of the availability level the helper resolves for the range, or null when
     * none is resolved. It is used only as a tracking field.
     */
    private fun availabilityOf(activity: DetailedActivity, dateRange: DateRange?): String? =
        activityDetailsHelper.resolveAvailabilityStatus(dateRange, activity.availability.items)
            ?.availabilityLevel
            ?.name

    /**
     * Steps run in order: voucher, activity, date observer, one-shot date range, analytics, then
     * the UI state. A failed activity lookup returns before anything is stored or drawn.
     */
    private suspend fun fetchSelectedActivityDetails() {
        // Any exception from the voucher lookup is swallowed here and becomes null rather than
        // failing the fetch.
        selectedVoucher = try {
            getSelectedVoucherUseCase()
        } catch (e: Exception) {
            null
        }
        val activity = when (val resultState = getSelectedActivityUseCase()) {
            is ResultState.Error -> return
            is ResultState.Success -> resultState.data
        }
        selectedActivity = activity
        // Launched separately because the collector does not return while the flow is active. The
        // rest of the fetch must continue alongside it.
        viewModelScope.launch {
            observeSelectedDateRange(activity = activity)
        }

        // The observer compares emissions against this value. An emission equal to it is therefore
        // not tracked as a date change.
        selectedDateRange = when (val resultState = getSelectedDateRangeUseCase()) {
            is ResultState.Success -> resultState.data
            is ResultState.Error -> null
        }

        //prepare analytics data
        selectedActivityTitle = selectedVoucher?.product?.name
        // Tracked before the voucher check below, so the view is recorded even when no voucher is
        // available.
        analyticsHelper.track(
            ActivityViewedAction(
                productId = selectedVoucher?.product?.id,
                activityId = activity.id,
                bookingType = activity.bookingFlow,
                trackingScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
            ),
        )
        val isInRetailMode = isInRetailModeUseCase()
        // Without a voucher, the fetch ends here. isLoading and the main fields keep their initial
        // values, although the date observer launched above can still fill the date-dependent
        // fields.
        val voucher = selectedVoucher ?: return
        // Combines the activity with the customer favourite badge toggle. The result drives both
        // the badge and the popup below.
        val isCustomerFavorite = activityDetailsHelper.isFavoriteVisible(
            activity,
            isCustomerFavouriteBadgeEnabled(),
        )

        // get UI data
        mutableState.update {
            it.copy(
                isSpecialActivity = isActivityInSpecialActivityTypesListUseCase(activity.bookingFlow),
                isRaldeTia = voucher.product?.isRaldeTia() == true,
                isInRetailMode = isInRetailMode,
                isLoading = false,
                title = activity.name,
                images = activity.images.toImmutableList(),
                shouldDisplayFavoriteButton = activityDetailsHelper.isFavouriteEnabledFor(
                    activity.price,
                    isFavouriteFeatureEnabled(),
                ),
                isCustomerFavorite = isCustomerFavorite,
                // The popup goes with the badge, once: the helper saves that it was shown.
                showCustomerFavoriteDialog = isCustomerFavorite &&
                    activityDetailsHelper.shouldShowCustomerFavoritePopup(
                        wasCustomerFavoriteDialogShownOnceUseCase.isSettingEnabled(),
                    ) {
                        // Passed as a lambda, so the settings are cleared only when the helper
                        // chooses to call it.
                        saveWasCustomerFavoriteDialogShownOnceUseCase.clearSettings()
                    },
                isPlusActivity = activity.isPlusActivity,
                plusActivityData = activityDetailsHelper.buildPriceInfo(activity.price),
                ratingData = activityDetailsHelper.buildPricingDetails(activity),
                peopleCount = activity.peopleNumber,
                experience = activityDetailsHelper.buildVoucher(voucher, activity),
                contactAndLocationData = activityDetailsHelper.buildContactInfo(activity),
                address = activity.partner.describeLocation(),
                coordinates = activity.partner.location.coordinates,
                // The "what is this" sheet describes the box the activity comes with.
                bottomSheetProductDetails = ProductDetails2(
                    imageUrl = activity.productImage.orEmpty(),
                    sourceTitle = activity.productName.orEmpty(),
                    giftedTitle = voucher.product?.name.orEmpty(),
                ),
            )
        }
        // Applies the dates read once above. Later changes arrive through
        // observeSelectedDateRange.
        updateDateDependentState(activity, selectedDateRange)
    }

    /**
     * Collects the selected date range for the activity loaded by the fetch. It tracks only real
     * changes and only once a title is known. For example, a previous range followed by a null
     * emission tracks BookingActivityClearDate. A new non-null range tracks
     * BookingActivityChangeDate with its start date and resolved availability.
     */
    private suspend fun observeSelectedDateRange(
        activity: DetailedActivity
    ) {
        when (val resultState = getSelectedDateRangeFlowUseCase()) {
            is ResultState.Success -> {
                resultState.data.collectLatest { selectedDateRangeFlow ->

                    selectedActivityTitle?.let {
                        if (selectedDateRange != selectedDateRangeFlow) {
                            if (selectedDateRangeFlow == null) {
                                analyticsHelper.track(
                                    BookingActivityClearDate(
                                        productId = selectedVoucher?.product?.id,
                                        activityId = selectedActivityId,
                                        trackingScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
                                    ),
                                )
                            } else {
                                analyticsHelper.track(
                                    BookingActivityChangeDate(
                                        productId = selectedVoucher?.product?.id,
                                        activityId = selectedActivityId,
                                        availability = availabilityOf(activity, selectedDateRangeFlow),
                                        date = selectedDateRangeFlow.start,
                                        trackingScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
                                    ),
                                )
                            }
                        }
                    }
                    // The UI fields that depend on the date range are recomputed on every
                    // emission, whether or not the tracking above fired.
                    selectedDateRange = selectedDateRangeFlow
                    updateDateDependentState(activity, selectedDateRangeFlow)
                }
            }
            // Without a date range flow the fields built from the first read stay as they are.
            is ResultState.Error -> Unit
        }
    }

    /**
     * Emission happens in a coroutine because emitting on mutableEvents is a suspending call. This
     * handler passes true, while onSelectDatesButtonClicked passes false.
     */
    fun onAddMelveToBannerClicked() {
        viewModelScope.launch { mutableEvents.emit(ActivityDetailsAction.GoToPartnerCalendar(true)) }
    }

    fun onBackButtonClicked() {
        viewModelScope.launch { mutableEvents.emit(ActivityDetailsAction.OpenDefaultAction) }
    }

    /**
     * Each contact kind goes to its own IntentUtils call, all with copyOnFailure set to true. Only
     * the phone case is tracked.
     */
    fun onContactClicked(contact: ContactItem) {
        when (contact) {
            is ContactItem.Phone -> {
                // Null when the activity has not loaded yet. The call event then carries a null
                // partnerId.
                val partner = selectedActivity?.partner
                analyticsHelper.track(
                    PartnerCallClick(
                        productId = selectedVoucher?.product?.id,
                        partnerId = partner?.id,
                        activityId = selectedActivityId,
                    ),
                )
                intentUtils.dialNumber(
                    phoneNumber = contact.value,
                    copyOnFailure = true,
                )
            }
            is ContactItem.Email -> intentUtils.sendEmail(
                to = contact.value,
                subject = "",
                message = "",
                copyOnFailure = true,
            )
            is ContactItem.Website -> intentUtils.openLink(
                link = contact.value,
                copyOnFailure = true,
            )
        }
    }

    /**
     * Only the toggle is requested here. The new isFavorite value reaches the state through the
     * flow collected in addIsFavoriteObserver, and only outside retail mode.
     */
    fun onFavoriteButtonClicked() {
        viewModelScope.launch {
            toggleBookingFavoriteActivityUseCase(selectedActivityId)
        }
    }

    fun onMapClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ActivityDetailsAction.OpenMapAction)
        }
    }

    /**
     * Re-reads the date range from its use case rather than using the cached field. The event is
     * tracked only when both a range and an activity exist. Navigation is emitted in a separate
     * coroutine, so it happens whether or not tracking runs.
     */
    fun onPriceBreakdownIconButtonClicked() {
        viewModelScope.launch {
            // A failed lookup becomes null through the safe cast, which skips the tracking block.
            val selectedDateRange = (getSelectedDateRangeUseCase() as? ResultState.Success<DateRange?>)?.data
            val selectedActivity = selectedActivity
            if (selectedDateRange != null && selectedActivity != null) {
                // The plus box id and plus price are filled only for plus activities and are null
                // otherwise. The remaining days come from the range and the activity's included
                // duration.
                analyticsHelper.track(
                    ActivityPriceBreakdown(
                        productId = selectedVoucher?.product?.id,
                        activityId = selectedActivityId,
                        startDate = selectedDateRange.start,
                        endDate = selectedDateRange.end,
                        includedNights = selectedActivity.duration,
                        melveTo = selectedDateRange.remainingDays(selectedActivity.duration),
                        price = selectedActivity.extraNightPrice,
                        plusBoxId = selectedVoucher?.product?.id?.takeIf { selectedActivity.isPlusActivity },
                        plusPrice = selectedActivity.price.takeIf { selectedActivity.isPlusActivity },
                        bookingType = BookingModeMapper.toBookingMode(
                            selectedActivity,
                            selectedVoucher,
                            activityDetailsHelper.resolveAvailabilityStatus(
                                selectedDateRange,
                                selectedActivity.availability.items,
                            )?.availabilityLevel,
                        ),
                    ),
                )
            }
        }
        viewModelScope.launch {
            mutableEvents.emit(ActivityDetailsAction.OpenPriceBreakdownAction)
        }
    }

    fun clearTransientState() {
        // clearTransientState closes the product details sheet, and resetDialogState below opens
        // it again.
        mutableState.update { it.copy(showProductDetailsBottomSheet = false) }
    }

    /**
     * The destination state is prepared by initBookingCheckoutDataUseCase before the form event is
     * emitted. If the activity has not loaded, neither happens.
     */
    fun onReserveButtonClicked() {
        viewModelScope.launch {
            val selectedDateRange = when (val resultState = getSelectedDateRangeUseCase()) {
                is ResultState.Success -> resultState.data
                is ResultState.Error -> null
            }
            val selectedActivity = selectedActivity ?: return@launch
            initBookingCheckoutDataUseCase(selectedActivity)
            mutableEvents.emit(ActivityDetailsAction.OpenUserDetailsFormAction)
            // Booking start is tracked only with a range and only after the navigation event has
            // been emitted.
            if (selectedDateRange != null) {
                analyticsHelper.track(
                    UpsellBookingStart(
                        productId = selectedVoucher?.product?.id,
                        activityId = selectedActivityId,
                        availability = availabilityOf(selectedActivity, selectedDateRange),
                        date = selectedDateRange.start,
                    ),
                )
            }
        }
    }

    /**
     * Tracks synchronously, then emits the navigation event in a coroutine.
     */
    fun onReviewsSeeMoreTextButtonClicked() {
        analyticsHelper.track(
            OpenReviewsList(
                productId = selectedVoucher?.product?.id,
                activityId = selectedActivityId,
                source = "seeAll",
            ),
        )

        viewModelScope.launch {
            mutableEvents.emit(ActivityDetailsAction.OpenReviewsAction)
        }
    }

    /**
     * Like the date change tracking, the availability check is tracked only once a title is known.
     * Calendar navigation is emitted in its own coroutine regardless.
     */
    fun onSelectDatesButtonClicked() {
        viewModelScope.launch {
            selectedActivityTitle?.let {
                analyticsHelper.track(
                    BookingActivityCheckAvailability(
                        productId = selectedVoucher?.product?.id,
                        activityId = selectedActivityId,
                        trackingScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
                    ),
                )
            }
        }
        viewModelScope.launch { mutableEvents.emit(ActivityDetailsAction.GoToPartnerCalendar(false)) }
    }

    fun onWebViewCtaButtonClicked() {
        viewModelScope.launch { mutableEvents.emit(ActivityDetailsAction.OpenSpecialWebViewAction) }
    }

    fun resetDialogState() {
        // This opens the product details sheet, the opposite of clearTransientState.
        mutableState.update { it.copy(showProductDetailsBottomSheet = true) }
    }

    /**
     * The toggle is read each time the function is called. fetchSelectedActivityDetails calls it
     * once per load.
     */
    private fun isCustomerFavouriteBadgeEnabled(): Boolean = featureToggleUseCase.isEnabled(FeatureToggle.CUSTOMER_FAVOURITE_BADGE)

    /**
     * Decides, together with the activity price, whether the favorite button is shown.
     */
    private fun isFavouriteFeatureEnabled(): Boolean = featureToggleUseCase.isEnabled(FeatureToggle.FAVOURITE_FEATURE)
}
