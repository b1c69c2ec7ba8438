/*
 * Drives the screen shown after an upsell booking succeeds: it loads the checkout details,
 * publishes them with the booked activity, and derives the cancellation policy shown to the user.
 * On init, one coroutine fills checkoutDataLive and upsellDetailsLive. Both feed
 * combinedStateLive, which adds the current locale, and closeEventsLive. While observed,
 * closeEventsLive computes the policy from the first experience, or else from a booking details
 * request, and stores it through applyCancellationPolicy. getCurrentLocaleInfo pairs that policy
 * with the locale for the view. bindClicks merges the close and policy buttons into one throttled
 * stream that posts navigation events through the controller.
 */
package app.booking.upsell

import org.threeten.bp.LocalDateTime
import activity.model.Activity2.DetailedActivity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.behaviour.CloseBehaviour
import app.booking.usecase.GetCurrentActivityBookingUseCase
import app.boxes2.BoxesStoreApi
import app.activity.ActivityCacheContract
import checkout4.GetCheckoutDetailsUseCase
import app.checkout3.CheckoutDetailsData
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Box
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.CancellationPolicyInfo
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.DateAvailability
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import app.booking.details.ActivityDetailsHelper
import app.livedata.setValueSafely
import booking.favorites3.IsActivityInBookingFavoritesUseCase
import feature.toggle.FeatureToggleChecker
import io.reactivex.Observable
import io.reactivex.rxjava3.kotlin.addTo
import app.rx.addTo as addTo2
import kotlinx.coroutines.launch
import app.booking2.SingleLiveEvent
import app.booking2.combine
import app.booking2.distinctUntilChanged
import voucher.booking.api.BookingDetailsSource
import locale2.LanguageManager
import app.deeplink3.NavigationEvent
import org.koin.android.ext.android.getKoin
import app.rx.retryWithDelay
import app.rx.throttleFirst2
import app.booking.activity.SelectedActivityFacade
import app.state.NorvinoState
import app.tracking3.TrackingController
import app.util.ResultState
import app.util.letIfAllNotNull3
import app.util.toDateTimeMinusDays
import app.availability.computeDateAvailability
import app.tracking.events3.BookingCompleted
import app.viewmodel.stay.BehaviourViewModel
import app.voucher.usecases.ToggleVoucherUseCase
import app.voucher.support.availabilityStatus
import app.vouchers.GetSelectedVoucherUseCase
import java.util.Locale

class UpsellSuccessDetailsViewModel(
    application: Application,
    areNotificationsEnabled: Boolean,
) : BehaviourViewModel(
    application
) {
    // Whether notifications are enabled.
    private var notificationsEnabled: Boolean = areNotificationsEnabled

    /**
     * Each dependency is resolved lazily from Koin through the Application on first access, so
     * none is looked up until code in this class first reads it.
     */
    private val settingsStore: BoxesStoreApi by getApplication<Application>().getKoin().inject()
    private val localBookingRepository: BookingDetailsSource by getApplication<Application>().getKoin().inject()
    private val checkoutRepository: ActivityCacheContract by getApplication<Application>().getKoin().inject()
    private val voucherUseCase: TrackingController by getApplication<Application>().getKoin().inject()
    private val partnerService: LanguageManager by getApplication<Application>().getKoin().inject()
    private val voucherRepository: FeatureToggleChecker by getApplication<Application>().getKoin().inject()
    private val checkoutDataUseCase: GetCheckoutDetailsUseCase by getApplication<Application>().getKoin().inject()
    val featureFlags: ActivityDetailsHelper by getApplication<Application>().getKoin().inject()
    private val dateAvailabilityUseCase: ToggleVoucherUseCase by getApplication<Application>().getKoin().inject()
    private val cancellationUseCase: GetSelectedVoucherUseCase by getApplication<Application>().getKoin().inject()
    private val checkoutUseCase: SelectedActivityFacade by getApplication<Application>().getKoin().inject()
    private val analyticsTracker: GetCurrentActivityBookingUseCase by getApplication<Application>().getKoin().inject()
    private val experienceRepository: IsActivityInBookingFavoritesUseCase by getApplication<Application>().getKoin().inject()

    private val closeBehaviour = CloseBehaviour()

    private val boxLiveData = MutableLiveData<Box>()
    private val upsellDetailsLive = MutableLiveData<DetailedActivity>()
    private val dateAvailabilityRelay =
        SingleLiveEvent<DateAvailability.Status>()
    private val checkoutDataLive = MutableLiveData<CheckoutDetailsData>()
    /**
     * The locale is read each time the combined source emits. A locale change alone does not
     * produce a new Triple.
     */
    private val combinedStateLive =
        combine(upsellDetailsLive.distinctUntilChanged(), checkoutDataLive.distinctUntilChanged())
            .map { states ->
                Triple(
                    first = states.first,
                    second = states.second,
                    third = partnerService.getLocale()
                )
            }

    /**
     * Starts at null, so getCurrentLocaleInfo first emits a null policy with the locale, and
     * policy clicks are ignored until some policy has been applied.
     */
    private val cancellationPolicyLive = MutableLiveData<CancellationPolicyInfo?>().apply { value = null }

    init {
        viewModelScope.launch {
            val data =
                checkoutDataUseCase()
            // The use case result may be null, in which case both LiveData values are set to null.
            checkoutDataLive.value = data
            upsellDetailsLive.value = data?.detailedActivity
            // The relay is set only when the current activity booking exists and yields a non-null
            // availability status. Otherwise it keeps no value.
            analyticsTracker()?.availabilityStatus()?.let { dateAvailabilityRelay.value = it }
        }
        addBehaviour(closeBehaviour)
        // Runs right after the coroutine is launched and reads checkoutDataLive.value at that
        // moment. If no checkout data has been set by then, nothing is tracked.
        logBookingCompleted()
    }

    /**
     * The mapping is used only for its side effects: computing and applying the cancellation
     * policy. As an androidx map, it runs only while the LiveData from getCloseEvents has an
     * active observer.
     */
    private val closeEventsLive: LiveData<Unit> = combine(
        upsellDetailsLive,
        checkoutDataLive
    ).map { (detailedActivity, currentCheckoutDataLive) ->
        val experience = detailedActivity.experiences.firstOrNull()
        // With no policy days on the experience, this is 0f and cancellationFinalDate is null too,
        // so the code takes the booking details fallback below.
        val cancellationPolicyDays = experience?.cancellationPolicyDays ?: 0f
        // The checkout data keeps no final cancellation date of its own: it is the start date
        // minus the first experience's policy days, when the experience gives them.
        val cancellationFinalDate = experience?.cancellationPolicyDays?.let {
            currentCheckoutDataLive.bookingDateRange.start.toDateTimeMinusDays(it)
        }

        if (experience != null &&
            (cancellationFinalDate != null || cancellationPolicyDays > 0f)
        ) {
            // The days passed here come from the checkout data, not from the experience. The final
            // date takes precedence inside applyCancellationPolicy whenever it and the start date
            // are both set.
            applyCancellationPolicy(
                isCancellable = experience.isCancellable,
                cancellationFinalDate = cancellationFinalDate,
                daysUntil = currentCheckoutDataLive.cancellationPolicyDays,
                date = currentCheckoutDataLive.bookingDateRange.start.atStartOfDay()
            )
        } else {
            // The lookup runs only when the voucher code, partner id and experience id are all
            // non-null; if any is null, nothing is requested and the policy keeps its previous
            // value.
            letIfAllNotNull3(
                currentCheckoutDataLive.voucher.code,
                detailedActivity.partner.id,
                detailedActivity.experienceId
            ) { finalVoucherId, finalPartnerId, finalExperienceId ->
                // Fall back to the booking details when no cancellation data is known.
                localBookingRepository
                    .fetchBookingDetails(finalVoucherId, finalPartnerId, finalExperienceId)
                    .retryWithDelay(2000L)
                    .subscribe(
                        {
                            // daysUntil keeps its default of 0, so if the details lack either the
                            // cancellable-until date or the start date, the policy falls back to
                            // CancellationPolicyInfo(false).
                            applyCancellationPolicy(
                                isCancellable = it.isCancellable,
                                cancellationFinalDate = it.cancellableUntilDate,
                                date = it.dateFrom
                            )
                        },
                        {
                            Logger.error(
                                "UpsellSummaryDetails",
                                "There was an issue requesting experience details",
                                it
                            )
                            // With no dates, this lands in the else branch, so the view still
                            // receives a non-cancellable policy instead of staying at null.
                            applyCancellationPolicy(false)
                        }
                    )
                    .addTo(getDisposables())
            }
        }
    }

    fun getCloseEvents(): LiveData<Unit> = closeEventsLive
    fun getUpsellDetailsLive(): MutableLiveData<DetailedActivity> = upsellDetailsLive
    fun getCheckoutDataLive(): MutableLiveData<CheckoutDetailsData> = checkoutDataLive
    fun getCombinedStateLive(): LiveData<Triple<DetailedActivity, CheckoutDetailsData, Locale>> =
        combinedStateLive
    fun getDateAvailabilityLive(): LiveData<DateAvailability.Status> =
        dateAvailabilityRelay.distinctUntilChanged()
    /**
     * Logs, then posts NavigationEvent.Failure through the controller. Both the close click and
     * onOpenHomepage reach the screen change this way.
     */
    private fun navigateToHomepage() {
        Logger.info(
            "UpsellSummaryDetails",
            "openHomepage"
        )
        getController().postScreenEvent(NavigationEvent.Failure())
    }
    private fun logBookingCompleted()  {
        // This screen opens only once the checkout is confirmed (Closed after ConfirmCheckoutUseCase),
        // so loaded checkout data stands for a completed booking.
        checkoutDataLive.value?.let { checkoutData ->
            viewModelScope.launch {
                // Any exception from the use cases or from tracking is caught here, so a failed
                // lookup never reaches the caller.
                try {
                    val selectedVoucher = cancellationUseCase()
                    // An Error result ends the coroutine without tracking anything.
                    val activity = when (val result = checkoutUseCase()) {
                        is ResultState.Error -> null
                        is ResultState.Success -> result.data
                    } ?: return@launch
                    val isInFavorites = experienceRepository(activity.id)
                    // Availability is computed from the booked date range against the activity's
                    // availability items. hasExtraNight is true when that range is longer than the
                    // activity's duration, and productId is null when the selected voucher has no
                    // product.
                    voucherUseCase.track(
                        BookingCompleted(
                            productId = selectedVoucher.product?.id,
                            activityId = activity.id,
                            availability = computeDateAvailability(
                                checkoutData.bookingDateRange,
                                activity.availability.items
                            ),
                            arrivalDate = checkoutData.bookingDateRange.start,
                            isFavouriteActivity = isInFavorites,
                            hasExtraNight = checkoutData.bookingDateRange.isLongerThan(activity.duration),
                        )
                    )
                } catch (e: Exception) {
                    // Failures while tracking are ignored.
                }
            }
        }
    }

    /**
     * Sets cancellation policy info for the Experience that the user just booked.
     *
     * @param isCancellable Is the Experience cancellable.
     * @param cancellationFinalDate Date until the user can potentially cancel.
     * @param daysUntil Days before the experience starts until which the user can cancel.
     * @param date Start date of the booked Experience.
     */
    private fun applyCancellationPolicy(
        isCancellable: Boolean,
        cancellationFinalDate: LocalDateTime? = null,
        daysUntil: Float = 0f,
        date: LocalDateTime? = null,
    ) {
        // Branch order matters. With a final date and a start date, daysUntil is ignored. With
        // only a start date and, for example, daysUntil 2.5, the days-based policy is built. With
        // neither, a non-cancellable policy is stored.
        when {
            cancellationFinalDate != null && date != null -> cancellationPolicyLive
                .setValueSafely(
                    CancellationPolicyInfo.create(
                        isCancellable,
                        cancellationFinalDate,
                        date
                    )
                )

            daysUntil > 0 && date != null -> cancellationPolicyLive
                .setValueSafely(
                    CancellationPolicyInfo.createWithDays(
                        isCancellable,
                        daysUntil,
                        date
                    )
                )

            else -> cancellationPolicyLive
                .setValueSafely(CancellationPolicyInfo(false))
        }
    }

    /**
     * Maps the close and policy clicks to [ViewEvent]s and handles them.
     *
     * @param closeButtonClick Observable of Unit.
     * @param cancellationPolicyClick Observable of Unit.
     */
    fun bindClicks(
        closeButtonClick: Observable<Unit>,
        cancellationPolicyClick: Observable<Unit>
    ) {
        // The two buttons are merged before throttleFirst2, so they share one throttle window and
        // a close tap can suppress a policy tap that follows it.
        val setOfClicks = Observable.mergeArray(
            closeButtonClick.map { ViewEvent.CloseClicked },
            cancellationPolicyClick.map { ViewEvent.PolicyClicked }
        )
            .throttleFirst2()

        setOfClicks
            .subscribe(
                {
                    when (it) {
                        is ViewEvent.CloseClicked -> {
                            // Re-enables through the use case before leaving the screen.
                            // onOpenHomepage navigates without this step.
                            dateAvailabilityUseCase.setEnabled(true)
                            navigateToHomepage()
                        }

                        is ViewEvent.PolicyClicked -> {
                            // Any stored policy, including the non-cancellable fallback, lets the
                            // click through. Only the initial null is ignored.
                            cancellationPolicyLive.value?.let {
                                getController().postScreenEvent(NavigationEvent.Loading())
                            }
                        }
                    }
                },
                {
                    // After an error the merged stream has terminated, so later clicks are no
                    // longer handled until bindClicks is called again.
                    Logger.info(
                        "UpsellSummaryDetails",
                        "Something went wrong while merging the clicks " +
                                "in UpsellSummaryDetails bind clicks method."
                    )
                }
            )
            .addTo2(getDisposables())
    }

    /**
     * Retrieves the cancellation policy info and locale information as a single LiveData.
     *
     * @return LiveData of a pair containing the CancellationPolicyInfo and Locale.
     */
    fun getCurrentLocaleInfo(): LiveData<Pair<CancellationPolicyInfo?, Locale>> =
        cancellationPolicyLive.map { info ->
            Pair(
                info,
                partnerService.getLocale()
            )
        }

    /**
     * Same navigation as the close button but without the re-enable call made on CloseClicked.
     */
    fun onOpenHomepage() {
        navigateToHomepage()
    }

    /**
     * Nothing is written to or read from the Bundle. Data comes back only through the loading done
     * in init.
     */
    override fun restoreState(bundle: Bundle) = Unit
    override fun saveState(bundle: Bundle) = Unit

    companion object {
        /**
         * Events exposed by the upsell success details screen.
         */
        sealed class ViewEvent {
            /**
             * Both events are singleton objects, so the when in bindClicks matches them by type
             * and every click maps to the same instance.
             */
            object CloseClicked : ViewEvent()
            object PolicyClicked : ViewEvent()
        }
    }

    /**
     * Only delegates to the base class. No field of this class reacts to NorvinoState here.
     */
    override fun updateState(newState: NorvinoState) {
        super.updateState(newState)
    }

    /**
     * Overwrites the flag that was given at construction.
     */
    fun setNotificationsEnabled(enabled: Boolean) {
        this.notificationsEnabled = enabled
    }
}
