package app.livedata2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes a [LiveData]. The current value of the [LiveData] will be represented by the
 * [State]. The value of [State] is always the latest value of [LiveData] and will be updated
 * when the [LiveData] is updated. The [LiveData] is observed with the current lifecycle owner
 * until this call leaves the composition.
 *
 * @return the current value as a [State].
 */
@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> = observeAsState(this.value)

/**
 * Observes a [LiveData]. The current value of the [LiveData] will be represented by the
 * [State]. The value of [State] is always the latest value of [LiveData] and will be updated
 * when the [LiveData] is updated. The [LiveData] is observed with the current lifecycle owner
 * until this call leaves the composition.
 *
 * @param initial an initial value to use when the [LiveData] has not been set yet.
 * @return the current value as a [State].
 */
@Composable
fun <R, T: R> LiveData<T>.observeAsState(initial: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    // isInitialized tells "never set" apart from "set to null", so an explicit null is kept rather
    // than replaced by initial. remember has no keys, so this starting value is computed only
    // once.
    val state = remember { mutableStateOf(if (isInitialized) value as R else initial) }
    // Keyed on the LiveData and the owner, so a change to either re-registers the observer.
    // Observing also delivers the current value once the owner is at least STARTED.
    DisposableEffect(this, lifecycleOwner) {
        val observer = Observer<T> {
            state.value = it
        }
        observe(lifecycleOwner, observer)
        onDispose {
            // Removing the observer stops writes into this state after the call leaves the
            // composition.
            removeObserver(observer)
        }
    }
    return state
}
