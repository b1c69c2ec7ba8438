/*
 * Reacts to each AppState handed to e. It records loading start and end analytics when the busy
 * flag changes, keeps a loading dialog in step with the loading flag, and shows any pending error
 * once. The store calls are paired with the lifecycle: subscribeState2 (h) runs after
 * super.onResume, and unsubscribeState (j) runs before super.onPause. showError reports every
 * error, then picks one of three paths: a toast for HTTP errors, an authentication recovery flow
 * for two specific codes, or a dialog whose button calls onRetry.
 */
package com.norvino.smartboxbeneficiary.views.base.activities

import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.c_2

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.AppStore
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.errors.NonFatalError
import com.norvino.smartboxbeneficiary.tools.ErrorReporter
import com.norvino.smartboxbeneficiary.tools.calendarutil.toDisplayText
import com.norvino.smartboxbeneficiary.handlers.core.DialogPresenter
import com.norvino.smartboxbeneficiary.handlers.deeplink.DeepLinkHandler
import com.norvino.smartboxbeneficiary.models.authentication.AuthRecovery
import com.norvino.smartboxbeneficiary.state.actions.AuthenticationActions
import com.norvino.smartboxbeneficiary.state.actions.GlobalActions
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.system.DeepLinkInfo
import com.norvino.smartboxbeneficiary.system.analytics.AnalyticsTracker
import com.norvino.smartboxbeneficiary.system.analytics.events.loading.LoadingEndEvent
import com.norvino.smartboxbeneficiary.system.analytics.events.loading.LoadingStartEvent
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.system.utilities.dispatch
import com.norvino.smartboxbeneficiary.system.utilities.dispatchAction

import org.koin.android.ext.android.inject

import tw.zenlevex.rekotlin.d_2

abstract class BaseStatefulActivity() : BaseActivity(), d_2<AppState> {

    /**
     * Holds the result of NorvinoApplication.isInitialized() taken when the activity object is
     * constructed.
     */
    val debugBuild = readDebugFlag()
    /**
     * Subclasses can read this but only showError writes it.
     */
    protected var retryPending = false
        private set
    private var stateTag = ""
    /**
     * Koin's inject returns a Lazy, so the tracker is resolved on first use through stateService.
     */
    private val eventTrackerLazy = NorvinoApplication.getInstance().inject<AnalyticsTracker>()
    /**
     * Kept only to spot changes in the busy flag between consecutive states.
     */
    private var lastState: AppState? = null
    /**
     * Null whenever no loading dialog is shown; setLoading creates and drops it.
     */
    private var loadingDialog: c_2? = null

    override fun e(state: AppState) {
        Logger.debug("BaseActivity", "ReceivedNewState ${state.globalState.error}")

        // On the first state lastState is null, so no event is tracked; afterwards only a change
        // counts, e.g. false then true tracks LoadingStartEvent and true then true tracks nothing.
        if (lastState?.globalState?.isBusy != null) {
            if (lastState?.globalState?.isBusy != state.globalState.isBusy) {
                val loading = state.globalState.isBusy
                when {
                    loading -> stateService.track(LoadingStartEvent)
                    !loading -> stateService.track(LoadingEndEvent)
                }
            }
        }

        runOnUiThread {
            setLoading(state.globalState.isLoading)
            val appError = state.globalState.error
            // While the activity is not started the error is neither cleared nor shown, so it
            // stays in the state for a later call. ClearError is dispatched first so the same
            // error is not shown twice.
            if (appError != null && isStarted) {
                dispatch(GlobalActions.ClearError)
                showError(appError)
            }
        }
        // Set straight away, not inside the UI block, so the next busy comparison uses this state
        // even if the block has not run yet.
        lastState = state
    }

    private fun readDebugFlag() = NorvinoApplication.isInitialized()

    private val stateService: AnalyticsTracker
        get() = eventTrackerLazy.value

    private fun subscribeState2() {
        Logger.debug("BaseActivity", "subscribeState($this)")
        AppStore.getStore().h(this)
    }

    private fun unsubscribeState() {
        Logger.debug("BaseActivity", "unsubscribeState post($this)")
        AppStore.getStore().j(this)
    }

    open fun showError(error: AppError) {
        val errorMessage = error.resolveMessage(this).toDisplayText()
        val errorTitle = getString(error.title).toDisplayText()
        val errorCode = error.code
        val nonFatalError =
            NonFatalError(error.type, errorCode.toString(), errorTitle, errorMessage, error.other)
        // Every error is reported before any branch decides how to display it.
        ErrorReporter.report(nonFatalError)
        when {
            error.type == AppError.ErrorType.HTTP -> {
                val toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT)
                toast.show()
            }
            error.code == "LP002" || error.code == "AC002" -> {
                // The first time either code is seen, a recovery is dispatched with no dialog. If
                // recovery has already happened, the flag is cleared and a dialog whose button
                // logs out is shown instead.
                if (!AppStore.getStore().f().authenticationState.isRecovered) {
                    dispatch(AuthenticationActions.AuthenticationRecover(AuthRecovery.create()))
                } else {
                    dispatch(AuthenticationActions.ClearAuthenticationRecovered)
                    setLoading(false)
                    // The local dialog is hidden and LoadingEnd is dispatched so the store's
                    // loading flag matches the screen.
                    dispatch(GlobalActions.LoadingEnd)
                    showMessage(getString(error.title), errorMessage,
                        getString(error.yesButton), null,
                        false, RecoverDialogListener, null
                    )
                }
            }
            else -> {
                // True only when the button label is R.string.retry; any other label resets it to
                // false.
                retryPending = error.yesButton == R.string.retry
                setLoading(false)
                dispatch(GlobalActions.LoadingEnd)
                showMessage(getString(error.title), errorMessage,
                    getString(error.yesButton), null,
                    false, DialogInterface.OnClickListener { _, _ -> onRetry() }, null
                )
            }
        }
    }

    /**
     * A stateless object, so the listener holds no reference to any activity.
     */
    private object RecoverDialogListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            dispatchAction(AuthenticationActions.logoutAction())
        }
    }

    open fun onRetry() {}

    protected fun setLoading(loading: Boolean) {
        if (loading) {
            // The dialog is created once per visible period and reused across repeated show calls.
            if (loadingDialog == null) {
                val loadingMessage = getString(R.string.loading_message)
                loadingDialog = Utils.createLoadingDialog(this, loadingMessage)
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Deep-link handling runs only when the application reports it is initialized.
        if (readDebugFlag()) {
            val intent = intent
            val intoExtra = DeepLinkInfo.fromIntent(intent)
            DialogPresenter.present(DeepLinkHandler(this, intoExtra))
        }
    }

    override fun onPause() {
        // The dialog is hidden before pausing so it is not left showing over a paused screen.
        setLoading(false)
        unsubscribeState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        subscribeState2()
    }
}
