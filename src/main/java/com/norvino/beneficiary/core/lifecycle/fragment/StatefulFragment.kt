/*
 * Extends StatelessFragment's binding and tracking with state rendering. onViewCreated collects
 * viewModel.state in the view's lifecycle scope and passes each non-null state to renderState.
 * Subclasses that override onViewCreated must call super, or nothing is rendered.
 */
package com.norvino.beneficiary.core.lifecycle.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import state.StateHolder

/**
 * Fragment base that renders each non-null state emitted by the view model while the view exists.
 */
abstract class StatefulFragment<B : ViewBinding, V : StateHolder<S>, S : Any?> : StatelessFragment<B>() {

    protected abstract val viewModel: V

    /**
     * Read from the runtime class, so the log names the concrete screen.
     */
    private val logTag: String
        get() = this::class.java.simpleName

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels unfinished handling when a newer state arrives; since
            // renderState does not suspend, each state still renders fully.
            viewModel.state.collectLatest { state ->
                Log.d("StatefulFragment", "[$logTag] -> collectLatest: $state")
                // Null states are never rendered.
                state?.let { renderState(it) }
            }
        }
    }

    protected abstract fun renderState(state: S)
}
