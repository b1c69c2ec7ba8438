/*
 * Base dialog fragment that builds its view binding inside a full-size FrameLayout and, when a
 * view model is given, renders each state it delivers. Collectors are bound in onStart and the
 * view model is cleared in onStop, so rendering is active only between those calls. Its state is
 * saved and restored along with the fragment's instance state. The binding exists only between
 * onCreateView and onDestroyView. The dialog uses the AlertDialog style, a transparent background,
 * full width with wrapped height, and reapplies the saved locale on configuration changes.
 */
package com.norvino.beneficiary.core.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import locale2.LanguageManager
import app.locale2.LocaleUtils
import app.util.AppLogger
import org.koin.android.ext.android.inject
import app.resources2.Styles
import app.di2.Marker
import app.core.StateViewModel
import app.core.launchWhenReadyWithState

abstract class BaseViewBindingDialogFragment<Binding, State : Marker> :
    DialogFragment() {

    /**
     * The view model that will value a state of type [State] to
     * update its View
     */
    abstract val viewModel: StateViewModel<State>?

    /**
     * Creates the [Binding] object that corresponds to
     * this screen
     * @param container The [ViewGroup] that hosts the new [Binding]
     * @param inflater The inflater to use
     *
     * @return The newly created [Binding]
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup): Binding

    /**
     * Contains the logic for the View's unique state rendering
     * @param state The new state that needs to evaluated
     */
    abstract fun renderState(state: State)

    /**
     * Matches the parent in both directions; createBinding receives this container as its parent.
     */
    private fun createContainer(context: Context) = FrameLayout(context).apply {
        this.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    protected val logger: AppLogger by inject<AppLogger>()

    /**
     * Null before onCreateView and after onDestroyView; only this class assigns it.
     */
    protected var binding: Binding? = null
        private set
    private val gateway: LanguageManager by inject<LanguageManager>()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity?.let {
            // Copies the configuration of the locale-applied context into this fragment's
            // resources, so string lookups keep the saved language after a change. Skipped when
            // the fragment is not attached to an activity.
            val updatedContext = LocaleUtils.applySavedLocale(it)
            getResources().configuration.updateFrom(updatedContext.resources.configuration)
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the style is set before the dialog is built.
        setStyle(STYLE_NORMAL, Styles.AlertDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createContainer(inflater.context).also {
        binding = createBinding(inflater, it)
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no view references once the view is gone.
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        viewModel?.onSaveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        viewModel?.bindCollectors()
        // full width, height wrapping the content
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    override fun onStop() {
        viewModel?.onCleared()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // transparent window background
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        viewModel?.let {
            // Scoped to viewLifecycleOwner; each delivered state is logged and passed to
            // renderState.
            viewLifecycleOwner.launchWhenReadyWithState(it) { state, _ ->
                logger.logDebug(
                    javaClass.simpleName,
                    "rendering state: ${state.javaClass.simpleName} into ${javaClass.simpleName}"
                )
                renderState(state)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // savedInstanceState is null on first creation and is passed through as is.
        viewModel?.onRestoreState(savedInstanceState)
    }
}
