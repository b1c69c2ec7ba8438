/*
 * Loads a box's summary for one voucher code and turns it into the app's current box. An
 * attestation token is fetched first and passed to the product API with the user type, environment
 * name and lowercased account code; the response is mapped to a Box on the main thread. That Box
 * is dispatched as the current box, saved, and passed to the retrieved-box handler. Failures
 * become either a no-network action or a tracked, logged error.
 */
package com.norvino.smartboxbeneficiary.state.actions

import android.content.Context
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.api.model.Image
import com.norvino.smartboxbeneficiary.api.model.ProductDetails
import com.norvino.smartboxbeneficiary.devtools.ClientFactory
import com.norvino.smartboxbeneficiary.network.ProductApi
import com.norvino.smartboxbeneficiary.errors.AppErrorFactory
import com.norvino.smartboxbeneficiary.extensions.FeatureToggles
import com.norvino.smartboxbeneficiary.extensions.mapping.universe.UniverseMapper
import com.norvino.smartboxbeneficiary.extensions.rx.observeOnMain
import com.norvino.smartboxbeneficiary.extensions.rx.subscribeOnIo
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.state.states.ItemImage
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.analytics.events.voucher.AnalyticsEvents
import com.norvino.smartboxbeneficiary.system.analytics.trackers.Tracker
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import io.reactivex.rxkotlin.subscribeBy
import java.io.IOException
import java.util.Locale
import tw.zenlevex.rekotlin.Action
import tw.zenlevex.rekotlin.Store

/**
 * Works as a store thunk. Each tracker is optional: a null error or success tracker means that
 * outcome sends no analytics event.
 */
class BoxSummaryByVoucher(
    private val voucherCode: String,
    private val context: Context,
    private val errorTracker: Tracker?,
    private val successTracker: Tracker?
) : (AppState, Store<AppState>) -> Action? {
    /**
     * Always returns null, so the store gets no action from this call; all results arrive later as
     * dispatched actions. currentState is captured now, so the logged-in checks below see the user
     * as it was when the thunk ran.
     */
    override fun invoke(currentState: AppState, store: Store<AppState>): Action? {
        val sb = FeatureToggles.getUserType(AppConstants.appContext)
        val envName = AppEnvironment.getEnvironmentName()
        // Lowercased with the device's default locale, so for example an account code "FR" is sent
        // as "fr".
        val accountCode = AppEnvironment.getAccountCode().lowercase(Locale.getDefault())
        // Assigned in the map stage and read by doOnNext and onNext, which run only after map has
        // handled the same emission.
        lateinit var currentBox: Box
        ActionDispatcher.dispatch(GlobalActions.LoadingStart)
        // The summary request starts only once the attestation call emits a token; that token is
        // sent as solamon.
        BoxesActions.accessAttestationService().executeNetworkCallWithAttestation()
            .flatMap { jwsToken ->
                val productApi = ProductApi(ClientFactory.create(NorvinoApplication.getInstance()))
                productApi.getBoxSummary(
                    voucherCode = voucherCode,
                    userType = sb,
                    context = envName,
                    client = accountCode,
                    solamon = jwsToken
                ).map { it }
            }
            .subscribeOnIo()
            .observeOnMain()
            .map { boxSummary: ProductDetails ->
                val isStayBox = boxSummary.isReservable
                // Only an explicit true gives STAY; false or a null isReservable gives NON_STAY,
                // while isStayBox keeps the raw nullable value.
                val reservationTypeVal = if (boxSummary.isReservable == true) Box.ReservationType.STAY else Box.ReservationType.NON_STAY
                // Missing images become an empty list, not null.
                val imagesArray: Array<Image> = boxSummary.images ?: emptyArray()
                val boxImages = ArrayList<ItemImage>(imagesArray.map { ItemImage(url = it.url) })
                val universe = boxSummary.universe?.let { UniverseMapper.toLocalUniverse(it) }
                val newBox = Box(
                    bookingId = voucherCode,
                    reservationType = reservationTypeVal,
                    description = boxSummary.description,
                    isStayBox = isStayBox,
                    id = boxSummary.id,
                    name = boxSummary.name,
                    images = boxImages,
                    universe = universe
                )
                // The box becomes current in the store before it is saved and before
                // handleRetrievedBox runs.
                ActionDispatcher.dispatch(BoxesActions.UpdateCurrentBox(newBox))
                currentBox = newBox
            }
            .doOnNext { BoxesActions.createBoxCompletable(currentBox, context).subscribe() }
            .subscribeBy(onError = { t ->
                val cm = c.c.a.c.a.a.a(NorvinoApplication.getInstance())
                if (t is IOException && !cm) {
                    ActionDispatcher.dispatch(BoxesActions.NoNetworkAction)
                } else {
                    val error = AppErrorFactory.fromThrowable(t, R.string.error_title_voucher_code)
                    errorTracker?.let {
                        // Logged-out users are tracked without a uuid.
                        if (!currentState.user.isLoggedIn) {
                            BoxesActions.accessAppConfig().track(
                                AnalyticsEvents.createVoucherEvent(
                                    voucherCode = voucherCode,
                                    description = error.message,
                                    tracker = it
                                )
                            )
                        } else {
                            BoxesActions.accessAppConfig().track(
                                AnalyticsEvents.createVoucherEvent(
                                    voucherCode = voucherCode,
                                    description = error.message,
                                    uuid = currentState.user.uuid,
                                    tracker = it
                                )
                            )
                        }
                    }
                    // The error is stored only after the analytics event, if any, has been sent.
                    ActionDispatcher.dispatch(GlobalActions.SetError(error))
                    Logger.error("BoxesActions", "Box summary retrieval failed for voucher code $voucherCode.", error)
                }
            }, onNext = {
                BoxesActions.handleRetrievedBox(currentState, currentBox)
                ActionDispatcher.dispatch(GlobalActions.LoadingEnd)
                successTracker?.let {
                    // A success event is sent only for logged-in users; a null boxId is sent as an
                    // empty string.
                    if (currentState.user.isLoggedIn) {
                        BoxesActions.accessAppConfig().track(
                            AnalyticsEvents.createVoucherEvent(
                                boxId = currentBox.boxId.orEmpty(),
                                voucherCode = voucherCode,
                                uuid = currentState.user.uuid,
                                tracker = it
                            )
                        )
                    }
                }
                Logger.info("BoxesActions", "Box summary successfully retrieved for voucher code $voucherCode.")
            })
        return null
    }
}
