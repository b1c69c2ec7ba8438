/*
 * Activity base that ties one view model to the activity lifecycle. onCreate sets the content
 * view, marks the activity initialized and launches the state collector. onStart binds the view
 * model's collectors and onStop clears them, so they run again after each return to the screen.
 * Saving and restoring are handed to the view model around the framework's own calls. The dialog
 * helpers build AlertDialogs from resources or strings, and onDialogButtonClicked lets callers
 * track which button of an alert was pressed before their own listener runs.
 */
package com.norvino.beneficiary.core.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.actions.AlertPresentedAction
import app.core.StateViewModel
import app.di2.Marker
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingController
import app.tracking3.TrackingScreenComponent
import app.util.AppLogger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Activity base that shows the root view of its binding and renders each state of its view model
 * while started; saving, restoring and collectors follow the activity lifecycle, as in
 * [BaseViewBindingDialogFragment].
 */
abstract class BaseStateViewBindingActivity<Binding, ViewModel : StateViewModel<*>, State : Marker> :
    AppCompatActivity() {

    /**
     * The view model whose states update this screen; a null view model leaves the screen static.
     */
    abstract val viewModel: ViewModel?

    abstract val binding: Binding

    /**
     * Set as the content view in onCreate.
     */
    abstract val rootView: View

    /**
     * Contains the logic for the View's unique state rendering
     * @param state The new state that needs to evaluated
     */
    abstract fun renderState(state: State)

    /**
     * Used to log the class name of each rendered state.
     */
    protected val logger: AppLogger by inject<AppLogger>()

    /**
     * Public so that onDialogButtonClicked can track through any activity passed to it.
     */
    val tracker: TrackingController by inject<TrackingController>()

    /**
     * Becomes true in onCreate after setContentView; subclasses can override isInitialized to hold
     * rendering back longer.
     */
    private var initialized = false

    /**
     * True once onCreate has run; states are rendered only from then on.
     */
    open fun isInitialized(): Boolean = initialized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is set before initialized is set and before collection starts, so
        // renderState always finds the root view attached.
        setContentView(rootView)
        initialized = true
        // Launched once per onCreate in lifecycleScope, which is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            // Collection stops below STARTED and starts again from the replayed state.
            viewModel?.stateFlow?.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)?.collectLatest {
                // Null states are skipped, so emitting null never reaches renderState.
                if (it != null && isInitialized()) {
                    logger.logDebug(javaClass.simpleName, "rendering state: ${it.javaClass.simpleName}")
                    // ViewModel is only a StateViewModel<*>, so the state's type is not tied to
                    // State and the cast is unchecked.
                    @Suppress("UNCHECKED_CAST")
                    renderState(it as State)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Collectors are bound on every start and cancelled on every stop, so they run only while
        // the screen is visible.
        viewModel?.bindCollectors()
    }

    override fun onStop() {
        // Runs on every stop, not only at the end, pairing with bindCollectors in onStart.
        viewModel?.onCleared()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // View model state is written before super saves the activity's own state.
        viewModel?.onSaveState(outState)
        // The view model writes into the same Bundle the activity saves.
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The view model restores after super has restored the activity's views.
        viewModel?.onRestoreState(savedInstanceState)
    }

    /**
     * Sets up screen tracking for [screen]; the tracker reports it with its next dispatch.
     */
    protected fun trackScreen(screen: AnalyticsScreen) {
        tracker.setup(TrackingScreenComponent(screen))
        // Dispatched at once with this activity, right after setup.
        tracker.dispatch(this)
    }

    /**
     * Shows an alert built from string resources; [dismissEvent] runs when the dialog goes away.
     */
    fun showDialog(
        @StringRes title: Int,
        @StringRes content: Int,
        @StringRes positiveText: Int,
        positiveAction: (DialogInterface, Int) -> Unit,
        cancelable: Boolean = true,
        dismissEvent: (() -> Unit)? = null,
    ): AlertDialog = AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(content)
        .setPositiveButton(positiveText) { dialog, which -> positiveAction(dialog, which) }
        .setCancelable(cancelable)
        .apply { dismissEvent?.let { event -> setOnDismissListener { event() } } }
        .show()

    /**
     * Shows an alert with the given texts; the negative button is added only when [negativeText]
     * is given.
     */
    fun showAlertDialog(
        title: String,
        content: String,
        positiveText: String,
        positiveAction: (DialogInterface, Int) -> Unit,
        cancelable: Boolean = true,
        negativeText: String? = null,
        negativeAction: ((DialogInterface?, Int) -> Unit)? = null,
    ): AlertDialog = AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(content)
        .setPositiveButton(positiveText) { dialog, which -> positiveAction(dialog, which) }
        .apply {
            // When negativeText is given but negativeAction is null, the button is still shown and
            // a press only closes the dialog.
            negativeText?.let { text ->
                setNegativeButton(text) { dialog, which -> negativeAction?.invoke(dialog, which) }
            }
        }
        .setCancelable(cancelable)
        .show()

    companion object {
        /**
         * A press on a button of a dialog shown by [activity]: the alert and the text of the pressed
         * button are tracked, then the press is handed to [clickListener].
         */
        @JvmStatic
        fun onDialogButtonClicked(
            clickListener: DialogInterface.OnClickListener,
            activity: BaseStateViewBindingActivity<*, *, *>,
            title: String?,
            message: String?,
            positiveText: String?,
            negativeText: String?,
            dialog: DialogInterface,
            which: Int,
        ) {
            // Any which other than BUTTON_POSITIVE counts as the negative text. For example,
            // BUTTON_NEGATIVE and BUTTON_NEUTRAL both report negativeText.
            val clickedButton = if (which == DialogInterface.BUTTON_POSITIVE) positiveText else negativeText
            // A null button text is tracked as an empty string.
            activity.tracker.track(
                AlertPresentedAction(title = title, message = message, clickedButton = clickedButton.orEmpty())
            )
            // The caller's listener runs only after the press is tracked.
            clickListener.onClick(dialog, which)
        }
    }
}
