/*
 * ViewModel base exposing a non-null state flow and a one-event replaying flow, which subclasses
 * emit through protected mutable fields.
 */
package state

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

abstract class StateViewModel<S, E>(
    initialState: S,
) : ViewModel() {
    protected val mutableState: MutableStateFlow<S> = MutableStateFlow(initialState)

    val state: StateFlow<S> = mutableState
    /**
     * With a replay of one, a new collector still receives the latest event until resetEvents
     * clears it.
     */
    protected val mutableEvents: MutableSharedFlow<E> = MutableSharedFlow(replay = 1)
    val events: SharedFlow<E> = mutableEvents

    fun resetEvents() {
        mutableEvents.resetReplayCache()
    }
}
