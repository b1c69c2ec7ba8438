/*
 * Fragment base that owns a view binding and drives tracking through the fragment lifecycle.
 * onCreate sets up the tracker with the bounds of fragments that are SelectionSources. onResume
 * dispatches and reports the selection as a screen change, onPause resets the tracker and onStop
 * stops it. All tracking is skipped when isTrackingEnabled is false.
 */
package com.norvino.beneficiary.core.lifecycle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.tracking3.ExtendedTrackingScreenObserver
import app.tracking3.TrackingController
import calendar.source.SelectionSource
import org.koin.android.ext.android.inject

/**
 * Fragment base that owns a view binding and, unless [isTrackingEnabled] is false, reports its
 * lifecycle to tracking the same way as the Compose fragments.
 */
abstract class StatelessFragment<B : ViewBinding> : Fragment() {

    /**
     * Set up, dispatched, reset and stopped in step with the lifecycle callbacks below.
     */
    private val tracker: TrackingController by inject()

    /**
     * Receives the current selection on each resume of a SelectionSource fragment.
     */
    private val screenTracker: ExtendedTrackingScreenObserver by inject()

    /**
     * Screens that must not be reported to tracking turn this off.
     */
    protected open val isTrackingEnabled: Boolean = true

    private var _binding: B? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    protected val binding: B
        get() = checkNotNull(_binding) { "${javaClass.simpleName}: binding read outside the view lifecycle" }

    /**
     * Called once per onCreateView; its root becomes the fragment's view.
     */
    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only fragments that implement SelectionSource configure the tracker, using their bounds.
        if (isTrackingEnabled && this is SelectionSource) tracker.setup(bounds)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container).also { _binding = it }.root

    @CallSuper
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        if (isTrackingEnabled) {
            // Dispatched on every resume, even when no setup ran because the fragment is not a
            // SelectionSource.
            tracker.dispatch(this)
            if (this is SelectionSource) screenTracker.onScreenChanged(selection)
        }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        // Reset on every pause, so the next resume dispatches afresh.
        if (isTrackingEnabled) tracker.reset()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        // Stopped on every stop, after the pause has already reset the tracker.
        if (isTrackingEnabled) tracker.stop()
    }
}
