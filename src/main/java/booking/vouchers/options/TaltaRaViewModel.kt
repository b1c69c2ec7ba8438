/*
 * Builds the state of a voucher options screen and turns taps into analytics events and one-shot
 * navigation events. getVoucherInfo is meant to run first: it starts a product sync, reads the
 * selected voucher, and stores its code and product id for the click handlers. It then works out
 * which options to show from voucher fields, the special box type check, retail mode and feature
 * toggles, and copies the result into the state. Until that load succeeds, the click handlers
 * track null ids.
 */
package booking.vouchers.options

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsScreen
import app.tracking.FavouritesActivityViewed
import app.tracking.events2.ExchangeVoucherRequestedAction
import app.tracking.events2.FindExperienceClicked
import app.tracking.events2.VoucherDescriptionCollapsed
import app.tracking.events2.VoucherDescriptionExpanded
import app.tracking.events2.VoucherPassClick
import app.tracking3.TrackingController
import app.util.formatOrNull
import app.util.orFalse
import app.voucher.usecases.VoucherFilter
import app.voucher3.Voucher
import app.voucher3.VoucherProduct
import app.vouchers.GetSelectedVoucherUseCase
import app.vouchers.SyncVouchersUseCase
import com.norvino.beneficiary.domain.errors.NoVoucherSelectedException
import expiry.ExpiryMessageFormatter
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import retail.IsInRetailModeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.StateViewModel
import voucher4.TaltaRaState
import voucher4.PrilaTia

class TaltaRaViewModel(
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val hourglassUtil: ExpiryMessageFormatter,
    private val requestVoucherProductUpdateUseCase: SyncVouchersUseCase,
    private val analyticsHelper: TrackingController,
    private val isVoucherInSpecialBoxTypesListUseCase: VoucherFilter,
    private val isInRetailModeUseCase: IsInRetailModeUseCase,
    private val featureToggleUseCase: FeatureToggleChecker
) : StateViewModel<TaltaRaState, PrilaTia>(TaltaRaState()) {

    /*
    Values sent to analytics
     */
    private var voucherId: String? = null
    /**
     * Holds the product id set by getVoucherInfo; every tracking call except
     * onViewFavoritesButtonClicked sends it as productId.
     */
    private var ticketId: String? = null

    /**
     * Example: a bookable, non-free voucher with an exchangeUrl, not booked, with the exchange
     * toggle on, returns true; booking it flips the result to false.
     */
    private fun isExchangeAvailable(voucher: Voucher): Boolean {

        // This early exit and the isOpp check after it are repeated in the favourites and
        // find-experience checks, so a free bookable voucher or an isOpp product hides all three
        // options. View pass is not affected.
        if (voucher.canBeBooked() && voucher.isFreeProduct() == true)
            return false

        // orFalse turns a null product or a null isOpp into false, so a voucher with no product
        // does not stop here.
        if (voucher.product?.isOpp.orFalse())
            return false

        return voucher.exchangeUrl != null &&
            !voucher.isBooked &&
            featureToggleUseCase.isEnabled(FeatureToggle.MORE_OPTIONS_EXCHANGE_FEATURE)
    }

    private fun isFavouriteAvailable(
        voucher: Voucher,
        isBrateLor: Boolean,
        isInRetailMode: Boolean
    ): Boolean {

        if (voucher.canBeBooked() && voucher.isFreeProduct() == true)
            return false

        if (voucher.product?.isOpp.orFalse())
            return false

        // Both the general favourites toggle and the more-options favourites toggle must be on,
        // and the voucher must not be cancelled, of the special box type, or shown in retail mode.
        val disableFavourites = !featureToggleUseCase.isEnabled(FeatureToggle.FAVOURITE_FEATURE)
        val disableMoreOptionsFavourites = !featureToggleUseCase.isEnabled(FeatureToggle.MORE_OPTIONS_FAVOURITES_FEATURE)

        return !disableFavourites &&
            !disableMoreOptionsFavourites &&
            !voucher.isCancelled() &&
            !isBrateLor &&
            !isInRetailMode
    }

    private fun isFindExperiencesAvailable(voucher: Voucher, isBrateLor: Boolean): Boolean {

        if (voucher.canBeBooked() && voucher.isFreeProduct() == true)
            return false

        if (voucher.product?.isOpp.orFalse())
            return false

        val disableFindExperiences = !featureToggleUseCase.isEnabled(FeatureToggle.MORE_OPTIONS_FIND_EXPERIENCES_FEATURE)
        if (isBrateLor || disableFindExperiences || voucher.isCancelled())
            return false

        val disableNativeBookingFeature = !featureToggleUseCase.isEnabled(FeatureToggle.NATIVE_BOOKING_FEATURE)

        // Only reservable products depend on the native booking toggle. A reservable product with
        // that toggle off returns false, while a null or false isReservable returns true.
        return !(
            voucher.product?.isReservable == true &&
                disableNativeBookingFeature
            )
    }

    /**
     * Depends on nothing but the toggle, so the pass option can show even when the other options
     * are hidden.
     */
    private fun isViewPassAvailable(): Boolean {
        return featureToggleUseCase.isEnabled(FeatureToggle.MORE_OPTIONS_VIEW_PASS_FEATURE)
    }

    /**
     * Only tracks the tap with ticketId and emits no navigation event.
     */
    fun onManageTicketsClicked() {

        analyticsHelper.track(
            VoucherDescriptionCollapsed(
                productId = ticketId
            )
        )
    }

    fun onFavouritesClicked() {

        analyticsHelper.track(
            VoucherDescriptionExpanded(
                productId = ticketId
            )
        )
    }

    fun onExchangeButtonClicked() {

        analyticsHelper.track(
            ExchangeVoucherRequestedAction(
                productId = ticketId
            )
        )

        // The emit runs in a coroutine on viewModelScope, so this handler can stay non-suspending.
        viewModelScope.launch {
            mutableEvents.emit(PrilaTia.Expired)
        }
    }

    fun onExploreActivitiesButtonClicked() {

        analyticsHelper.track(
            FindExperienceClicked(
                productId = ticketId
            )
        )

        // Reads the selected voucher again instead of using the stored ids. A voucher without a
        // product emits nothing. NON_STAY emits Redeemed, and every other type emits Unknown.
        viewModelScope.launch {

            val voucher = getSelectedVoucherUseCase()
            val product = voucher.product ?: return@launch

            when (product.type) {
                VoucherProduct.Type.NON_STAY -> {
                    mutableEvents.emit(PrilaTia.Redeemed)
                }
                else -> {
                    mutableEvents.emit(PrilaTia.Unknown)
                }
            }
        }
    }

    fun onTicketOptionButtonClicked() {

        analyticsHelper.track(
            VoucherPassClick(
                productId = ticketId
            )
        )

        viewModelScope.launch {
            mutableEvents.emit(PrilaTia.Empty)
        }
    }

    /**
     * Unlike the other handlers, this one sends the voucher code (voucherId) rather than the
     * product id, tagged with the BOX_OPTIONS screen.
     */
    fun onViewFavoritesButtonClicked() {

        analyticsHelper.track(
            FavouritesActivityViewed(
                voucherId = voucherId,
                trackingScreen = AnalyticsScreen.BOX_OPTIONS
            )
        )

        viewModelScope.launch {
            mutableEvents.emit(PrilaTia.Cancelled)
        }
    }

    /**
     * Loads the selected voucher information into the state.
     */
    suspend fun getVoucherInfo(context: Context) {

        // withContext returns only after its children finish, so getVoucherInfo also waits for the
        // sync launched below, even though the state update does not.
        withContext(Dispatchers.Default) {

            // The sync runs in a concurrent child coroutine, and the voucher read below does not
            // wait for it.
            launch { requestVoucherProductUpdateUseCase.invoke() }

            try {

                // Get voucher info
                val voucher = getSelectedVoucherUseCase()

                // These are stored before the state update so later click handlers can attach them
                // to their events.
                voucherId = voucher.code
                ticketId = voucher.product?.id

                val voucherProduct = voucher.product
                val expirationDate = voucher.expirationDate
                val isBrateLor = isVoucherInSpecialBoxTypesListUseCase(voucher)
                val remoteConfigResponse = isInRetailModeUseCase()
                val exchange = isExchangeAvailable(voucher)
                val findActivity = isFindExperiencesAvailable(voucher, isBrateLor)
                val favourite = isFavouriteAvailable(voucher, isBrateLor, remoteConfigResponse)
                val viewPass = isViewPassAvailable()

                // When there is no expiration date, the date text and icon stay null and orEmpty
                // makes the tooltip an empty string.
                mutableState.update { state ->
                    state.copy(
                        code = voucher.code,
                        expirationDate = expirationDate?.toLocalDate()?.formatOrNull(),
                        expirationDateIcon = expirationDate?.let {
                            hourglassUtil.hourglassStep(it.toLocalDate())
                        },
                        expirationDateTooltip = expirationDate?.let { date ->
                            hourglassUtil.formatExpiry(context, date)
                        }.orEmpty(),
                        image = voucher.getTicket().url,
                        title = voucherProduct?.name.orEmpty(),
                        description = voucherProduct?.description.orEmpty(),
                        isRedeemed = voucher.isBookedAndUsable(),
                        isActive = voucher.canBeBooked(),
                        showTicket = viewPass,
                        showFindActivities = findActivity,
                        showFavorites = favourite,
                        showExchange = exchange
                    )
                }
            } catch (exception: NoVoucherSelectedException) {
                // Only a missing selection is handled here: the state is left unchanged and Ready
                // is emitted so the screen can react.
                mutableEvents.emit(PrilaTia.Ready)
            }
        }
    }

    /**
     * No analytics is sent for back. It only emits Pending.
     */
    fun onBackButtonClicked() {

        viewModelScope.launch {
            mutableEvents.emit(PrilaTia.Pending)
        }
    }
}
