/*
 * Connects an activity to a NorvinoState store and turns each new state into UI. It subscribes
 * through navigator in onResume and unsubscribes in onPause, so newState only arrives while the
 * activity is resumed. Each state can record a connectivity tracking event when the connected flag
 * changes. It also toggles a shared loading dialog, and clears then shows any global error.
 * showError picks a toast, a session recovery path, or a blocking dialog from the error's type and
 * code.
 */
package com.norvino.beneficiary.booking.checkout.base

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.events.Connected
import app.events.Disconnected
import app.resources2.StringIds
import app.state.AuthenticationState
import app.state.NorvinoState
import tw.zenlevex.rekotlin.StoreSubscriber
import app.tracking3.TrackingController
import app.user.ClearCurrentUserUseCaseLegacy
import app.util.replaceKeyValue
import app.viewmodel.stay.AlertDialogHelper
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.norvino.beneficiary.data.vouchers.legacy.errors.NonFatalError
import com.norvino.beneficiary.data.vouchers.legacy.models.authentication.AuthenticationInfo
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.AuthenticationActions
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.GlobalActions
import com.norvino.beneficiary.data.vouchers.legacy.utils.recordNonFatal
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Listen for State and State change to dispatch actions
 */
abstract class BaseStatefulActivity : BaseActivity(), StoreSubscriber<NorvinoState> {

    /**
     * The previous state, which newState compares against to detect connectivity changes; it is
     * null until the first state arrives.
     */
    private var lastState: NorvinoState? = null
    /**
     * Created lazily by setLoading and set back to null on dismiss, so the activity holds at most
     * one loading dialog.
     */
    private var loadingDialog: AlertDialog? = null
    private var retryAfterError = false
    private var label: String = ""
    /**
     * Receives the Connected and Disconnected events that newState emits.
     */
    private val stateStore: TrackingController by inject()
    private val authActions: AuthenticationActions by inject()
    private val fallbackFlag: Boolean = defaultFallbackFlag()
    /**
     * Runs when the user confirms the LP002 or AC002 dialog for a logged-in session.
     */
    private val errorHandler: ClearCurrentUserUseCaseLegacy by inject()

    private fun defaultFallbackFlag(): Boolean = false

    open fun onErrorDismissed() {
    }

    override fun onPause() {
        // The loading dialog is dismissed before unsubscribing, because once paused no further
        // state will arrive to hide it.
        setLoading(false)
        unsubscribeFromState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        subscribeToState()
    }

    private fun subscribeToState() {
        Logger.log("BaseActivity", "subscribeState($this)")
        navigator.subscribe(this)
    }

    private fun showToast(context: Context, message: CharSequence): Toast =
        Toast.makeText(context, message, Toast.LENGTH_SHORT).apply { show() }

    private fun unsubscribeFromState() {
        Logger.log("BaseActivity", "unsubscribeState post($this)")
        navigator.unsubscribe(this)
    }

    override fun newState(state: NorvinoState) {
        Logger.log("BaseActivity", "ReceivedNewState ${state.global.error}")

        // Tracking happens only after a previous state with a connected flag exists, and only when
        // the flag changed; for example, false followed by true tracks Connected, while the first
        // state ever tracks nothing.
        if (lastState?.global?.isConnected != null && (lastState?.global == null || lastState?.global?.isConnected != state.global.isConnected)) {
            if (state.global.isConnected) {
                stateStore.track(Connected)
            } else {
                stateStore.track(Disconnected)
            }
        }
        // The dialog, toast and error handling run inside runOnUiThread because they touch views.
        runOnUiThread {
            setLoading(state.global.isLoading)
            val error = state.global.error
            // An error that arrives while the activity is not started stays in the state, so it is
            // shown with a later state.
            if (error != null && this.isStarted) {
                // The error is cleared from the store before it is shown, so the next state does
                // not show the same error again.
                dispatchAction(GlobalActions.ClearError)
                showError(error)
            }
        }
        // This is assigned after the comparison above, so that comparison always sees the previous
        // state.
        lastState = state
    }

    open fun showError(error: AppError) {
        val message = error.resolveMessage(this).replaceKeyValue("brand", "Boxora")
        NonFatalError(error.type, "${error.code}", getString(error.title).replaceKeyValue("brand", "Boxora"), message, error.other).recordNonFatal()
        if (error.type == AppError.ErrorType.HTTP) {
            showToast(this, message)
        } else if (error.code == "LP002" || error.code == "AC002") {
            // For the two session codes, a user who is not logged in gets a silent recovery from
            // locally stored authentication info, if any. A logged-in user gets a dialog instead.
            val isConnected = navigator.state.authentication.status == AuthenticationState.LoginStatus.LOGGED_IN
            if (!isConnected) {
                AuthenticationInfo.getLocalAuthenticationInfo()?.let { dispatchAction(AuthenticationActions.AuthenticationRecover(it)) }
            } else {
                dispatchAction(AuthenticationActions.ClearAuthenticationRecovered)
                setLoading(false)
                dispatchAction(GlobalActions.LoadingEnd)
                showMessage(getString(error.title), message,
                    getString(error.yesButton), null, false, { _, _ ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            errorHandler.run()
                        }
                    }, null)
            }
        } else {
            // This is true only when the error's confirm button uses the retry string.
            retryAfterError = error.yesButton == StringIds.retry
            setLoading(false)
            dispatchAction(GlobalActions.LoadingEnd)
            showMessage(getString(error.title), message,
                getString(error.yesButton), null, false, { _, _ ->
                    onErrorDismissed()
                }, null)
        }
    }

    protected fun setLoading(loading: Boolean) {
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = AlertDialogHelper.showMessageDialog(this, getString(StringIds.loading_message))
            }
            // show is called even when the dialog already exists, so repeated true calls reuse the
            // one instance.
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }
}
