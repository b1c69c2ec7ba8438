/*
 * Launches a coroutine in the owner's lifecycle scope that collects a view model's state flow only
 * while the owner is started, skips null states, and passes each state with a scope to a callback.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.di2.Marker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Delivers every non-null state of the view model while the owner is at least started.
fun<T> LifecycleOwner.launchWhenReadyWithState(viewModel: StateFlowableViewModel<T>?, onCollect: (item: T, scope: CoroutineScope) -> Unit
): Job where T : Marker = lifecycleScope.launch {
    lifecycle.whenStarted {
        // If viewModel or its stateFlow is null, nothing is collected and the job completes
        // without calling onCollect.
        viewModel?.stateFlow?.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)?.collectLatest {
            it?.let { item ->
                onCollect.invoke(item, this@launch)
            }
        }
    }
}
