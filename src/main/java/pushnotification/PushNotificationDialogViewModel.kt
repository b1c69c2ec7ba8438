/*
 * Turns clicks on the push-notification dialog's settings and cancel buttons into screen events
 * for the controller. bindClicks maps each button stream to an Int code, merges the two, passes
 * the result through throttleFirst2 and dispatches on the code. The subscription is added to
 * getDisposables(). Saving and restoring state only log, since this view model keeps no state.
 */
package pushnotification

import android.app.Application
import android.os.Bundle
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import io.reactivex.Observable
import app.rx.addTo
import app.deeplink3.NavigationEvent
import app.rx.throttleFirst2
import app.viewmodel.stay.BehaviourViewModel

class PushNotificationDialogViewModel(application: Application) :
    BehaviourViewModel(application = application) {

    companion object {
        private const val TAG = "PushNotificationDialogViewModel"
        /**
         * The codes only need to differ, so that the merged stream can tell which button emitted.
         */
        private const val SETTINGS_CLICK = 1
        private const val CANCEL_CLICK = 2
    }

    /**
     * Settings posts NavigationEvent.Dismissed and cancel posts NavigationEvent.Idle, both through
     * the same controller.
     */
    private fun onSettingsClicked() = getController().postScreenEvent(NavigationEvent.Dismissed)

    private fun onCancelClicked() = getController().postScreenEvent(NavigationEvent.Idle)

    override fun restoreState(bundle: Bundle) {
        Logger.debug(TAG, "restoreInstanceState")
    }

    override fun saveState(bundle: Bundle) {
        Logger.debug(TAG, "saveInstanceState")
    }

    private object SettingsClickMapper : (Unit) -> Int {
        override fun invoke(p1: Unit) = SETTINGS_CLICK
    }

    private object CancelClickMapper : (Unit) -> Int {
        override fun invoke(p1: Unit) = CANCEL_CLICK
    }

    /**
     * After this logs an error, the Rx error path ends the merged subscription, so later clicks
     * are no longer dispatched.
     */
    private object MergeErrorHandler {
        operator fun invoke(throwable: Throwable) {
            Logger.error(TAG, "There was an error in the merge of settingsButton, cancelButton", throwable)
        }
    }

    /**
     * Throttling applies to the merged stream, so both buttons share it. Each call adds one more
     * subscription.
     */
    fun bindClicks(settingsButton: Observable<Unit>, cancelButton: Observable<Unit>) {
        val enterOtpClicks =
            Observable.merge(
                settingsButton.map(SettingsClickMapper),
                cancelButton.map(CancelClickMapper)
            ).throttleFirst2()
                .subscribe({ clickType ->
                    when (clickType) {
                        SETTINGS_CLICK -> onSettingsClicked()
                        CANCEL_CLICK -> onCancelClicked()
                    }
                }, MergeErrorHandler::invoke)
        enterOtpClicks.addTo(getDisposables())
    }
}
