/*
 * Fragment base that wraps the binding in a full-size FrameLayout and drives one view model
 * through the fragment lifecycle. onStart binds the view model's collectors and onStop clears
 * them. onViewCreated starts rendering states on the view lifecycle and tracks the component that
 * mapState gives for each one. onResume reports analyticsScreen and, at most once per fragment,
 * registers the offline dialog manager. The binding is dropped in onDestroyView, so it is null
 * whenever no view exists.
 */
package com.norvino.beneficiary.core.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.core.StateViewModel
import app.core.launchWhenReadyWithState
import app.di2.Marker
import app.util.AppLogger
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingController
import app.tracking3.TrackingScreenComponent
import com.norvino.beneficiary.core.dialog.OfflineDialogManagerImpl
import org.koin.android.ext.android.inject

/**
 * Hosts the binding inside a full-size FrameLayout and ties view model state, saving and
 * collectors to the fragment lifecycle, as [BaseViewBindingDialogFragment] does for dialogs.
 */
abstract class BaseViewBindingFragment<Binding, State : Marker> : Fragment() {

    /**
     * The view model that will value a state of type [State] to
     * update its View
     */
    abstract val viewModel: StateViewModel<State>?

    /**
     * Creates the [Binding] object that corresponds to this screen, attached to [container]
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding

    /**
     * Contains the logic for the View's unique state rendering
     * @param state The new state that needs to evaluated
     */
    abstract fun renderState(state: State)

    /**
     * Screens that want the offline sheet while the connection is lost return true; checked on
     * every resume until it first answers true.
     */
    open fun shouldShowOffline(): Boolean = false

    /**
     * Used to log each rendered state with the fragment's class name.
     */
    protected val logger: AppLogger by inject<AppLogger>()

    /**
     * The screen reported to tracking each time the fragment resumes; null reports nothing.
     */
    open val analyticsScreen: AnalyticsScreen? = null

    /**
     * The tracking component to report for a rendered state; null (the default) reports nothing.
     */
    open fun mapState(state: State): TrackingScreenComponent? = null

    /**
     * Receives both the per-resume analyticsScreen and the per-state components from mapState.
     */
    private val screenTracker: TrackingController by inject<TrackingController>()

    /**
     * Sets the component up and dispatches it at once with this fragment.
     */
    private fun trackScreen(component: TrackingScreenComponent) {
        screenTracker.setup(component)
        screenTracker.dispatch(this)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; subclasses read it but cannot replace
     * it.
     */
    protected var binding: Binding? = null
        private set

    /**
     * Created at most once and kept for the fragment's whole life; it is not reset in
     * onDestroyView.
     */
    private var offlineManager: OfflineDialogManagerImpl? = null

    private fun createContainer(context: Context) = FrameLayout(context).apply {
        this.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The fragment's view is the new FrameLayout, not the binding's root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createContainer(inflater.context).also {
        // The binding attaches itself to the new container, which is what the fragment returns as
        // its view.
        binding = createBinding(inflater, it)
    }

    override fun onDestroyView() {
        // Released so the fragment holds no views after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        viewModel?.onSaveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Bound on each start, paired with onCleared on each stop.
        viewModel?.bindCollectors()
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not only the first one.
        analyticsScreen?.let { trackScreen(TrackingScreenComponent(it)) }
        // The manager watches this fragment from now on (an observer added while resumed gets
        // onResume at once), showing or hiding the sheet on each resume, so it is registered once.
        if (offlineManager == null && shouldShowOffline()) {
            offlineManager = OfflineDialogManagerImpl().also { it.show(this) }
        }
    }

    override fun onStop() {
        viewModel?.onCleared()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.let {
            // Tied to viewLifecycleOwner, so rendering follows the view and not the fragment.
            viewLifecycleOwner.launchWhenReadyWithState(it) { state, _ ->
                logger.logDebug(
                    javaClass.simpleName,
                    "rendering state: ${state.javaClass.simpleName} into ${javaClass.simpleName}"
                )
                renderState(state)
                // After each render the mapped component is tracked; when mapState returns null
                // (its default), nothing is reported.
                mapState(state)?.let { trackScreen(it) }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // onViewStateRestored runs after onViewCreated, so the render collector is already set up
        // when the view model restores its state.
        viewModel?.onRestoreState(savedInstanceState)
    }
}
