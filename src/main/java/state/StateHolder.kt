/*
 * ViewModel base with a nullable state flow that subclasses write and observers read, where null
 * marks an absent or cleared state.
 */
package state

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class StateHolder<S>(
    initialState: S? = null,
) : ViewModel() {
    protected val mutableState: MutableStateFlow<S?> = MutableStateFlow(initialState)

    val state: StateFlow<S?> = mutableState

    // Atomically resets the state to null.
    fun clearState() = mutableState.run {
        // Rereads value on each try, so the loop only ends once no other write lands between the
        // read and the set.
        while (!compareAndSet(value, null)) Unit
    }
}
