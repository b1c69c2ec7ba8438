/*
 * Dialog fragment base that, once its view exists, collects the view model's state flow and passes
 * each non-null state to render, logging every emission. The collection runs in the view lifecycle
 * scope, so it is cancelled when the view is destroyed and restarts when a new view is created.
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

abstract class StatefulDialogFragment<B : ViewBinding, V : StateHolder<S>, S : Any?> : StatelessDialogFragment<B>() {

    protected abstract val viewModel: V

    /**
     * Runtime class name, so log lines identify the concrete subclass.
     */
    private val logTag: String
        get() = this::class.java.simpleName

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                .collectLatest { state ->
                Log.d("StatefulDialogFragment", "[$logTag] -> collectLatest: $state")
                // Null states are logged but skipped, so render never receives null even when S is
                // nullable.
                state?.let { currentState ->
                    Log.d("StatefulDialogFragment", "[$logTag] -> onStateChanged: $currentState")
                    render(currentState)
                }
            }
        }
    }

    protected abstract fun render(state: S)

    companion object
}
