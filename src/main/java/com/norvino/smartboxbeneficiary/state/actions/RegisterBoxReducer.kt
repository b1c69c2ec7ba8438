/*
 * Registers a box's voucher when run against the store. It reads the voucher code from the last
 * stored box, dispatches loading and registration start, fetches an attestation token, and then
 * posts the registration with it. Results come back as dispatched actions, not as the return
 * value. On success it ends registration with the box, clears the temp box and tracks a success
 * event. On failure it sets a global error, stores the box as failed and tracks a failure event.
 * An I/O error while offline dispatches only the no-network action.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.api.model.VoucherRegister
import com.norvino.smartboxbeneficiary.errors.AppErrorFactory
import com.norvino.smartboxbeneficiary.extensions.rx.onBackground
import com.norvino.smartboxbeneficiary.extensions.rx.onMainThread
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.system.analytics.events.boxes.BoxRegisterFailureAction
import com.norvino.smartboxbeneficiary.system.analytics.events.boxes.BoxRegisterSuccessAction
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import io.reactivex.rxkotlin.subscribeBy
import java.io.IOException
import tw.zenlevex.rekotlin.Action
import tw.zenlevex.rekotlin.StoreType

internal class RegisterBoxReducer(private val box: Box, private val index: Int): (AppState, StoreType<AppState>) -> Action? {
    override fun invoke(state: AppState, e: StoreType<AppState>): Action? {
        // Throws if the box list is empty; the code sent comes from the last stored box, not from
        // box itself.
        val latestVoucherCode = state.boxesState.boxList.boxes.lastOrNull()!!.voucherCode

        var voucherRegister = VoucherRegister(box.boxId, latestVoucherCode)

        ActionDispatcher.dispatch(GlobalActions.LoadingStart)
        ActionDispatcher.dispatch(BoxesActions.RegisterBoxStart(box.boxId))

        // Attestation runs first and its token feeds VoucherRegisterRequest, so no registration is
        // posted when attestation fails; failures from either step reach onError.
        BoxesActions.attestationService.execute().flatMapCompletable(VoucherRegisterRequest(voucherRegister))
            .onBackground()
            .onMainThread()
            .subscribeBy(onError = {
                val isConnected = c.c.a.c.a.a.a(NorvinoApplication.getInstance())
                if (it is IOException && isConnected.not()) {
                    // Here no error, failed box or registration end is dispatched; only the
                    // no-network action follows.
                    ActionDispatcher.dispatch(BoxesActions.NoNetworkAction)
                }else {
                    val appError = AppErrorFactory.fromThrowable(it, R.string.error_title_voucher_code)

                    ActionDispatcher.dispatch(GlobalActions.SetError(appError))

                    // The failed box carries only id, status and error, so other fields of the
                    // original box are not kept in this update.
                    val failedBox = Box(
                        boxId = box.boxId,
                        boxStatus = Box.BoxStatus.FAILED,
                        error = appError
                    )

                    ActionDispatcher.dispatch(BoxesActions.UpdateCurrentBox(failedBox))
                    ActionDispatcher.dispatch(BoxesActions.RegisterBoxEnd(error = appError))
                    Logger.error("BoxesActions", "Box registration failed for box code ${box}.")
                    BoxesActions.appConfig.track(BoxRegisterFailureAction(Utils.getModeName(index), box.title, box.boxId))
                }
            }, onComplete = {
                ActionDispatcher.dispatch(BoxesActions.RegisterBoxEnd(box))
                ActionDispatcher.dispatch(BoxesActions.ClearTempBox)
                Logger.error("BoxesActions", "Box registration successful for box code ${box}.")
                BoxesActions.appConfig.track(BoxRegisterSuccessAction(Utils.getModeName(index), box.title, box.boxId))
            })

        // Always returns null, so the store gets no immediate action; every outcome arrives
        // through later dispatches.
        return null
    }
}
