/*
 * Base fragment whose view is a Compose tree that gives subclass content the language manager's
 * locale as a composition local. It also drives a tracking controller from the fragment lifecycle:
 * dispatch on each resume, reset on pause, stop on stop. Fragments that also implement
 * SelectionSource additionally pass their bounds at creation and their selection at each resume.
 * When the composition is disposed, the view model's events are reset.
 */
package com.norvino.beneficiary.core.lifecycle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.locale.locale as LocalLocale
import app.tracking3.ExtendedTrackingScreenObserver
import app.tracking3.TrackingController
import calendar.source.SelectionSource
import locale2.LanguageManager
import org.koin.android.ext.android.inject
import state.StateViewModel

abstract class ComposeFragment<V : StateViewModel<*, *>> : Fragment() {

    private val languageManager: LanguageManager by inject()

    private val tracker: TrackingController by inject()

    private val screenTracker: ExtendedTrackingScreenObserver by inject()

    protected abstract val viewModel: V

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this is SelectionSource) tracker.setup(bounds)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Keyed on Unit, so the effect starts once per composition, and onDispose fires
                // only when that composition is disposed.
                DisposableEffect(Unit) {
                    onDispose { viewModel.resetEvents() }
                }
                CompositionLocalProvider(
                    LocalLocale provides languageManager.getLocaleOrDefault()
                ) {
                    FragmentContent()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        tracker.reset()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the back stack, and pairs with reset in
        // onPause.
        tracker.dispatch(this)
        if (this is SelectionSource) screenTracker.onScreenChanged(selection)
    }

    override fun onStop() {
        super.onStop()
        tracker.stop()
    }

    @Composable
    abstract fun FragmentContent()
}
