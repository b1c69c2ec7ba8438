/*
 * Backs a two-state toggle with Compose snapshot state, so readers recompose when it flips, and
 * remembers one instance per composition.
 */
package flip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * A two-sided switch held in compose state, e.g. which face of a flip card is shown: [isSwitched]
 * is false for the first side, and [toggle] turns to the other one.
 */
@Stable
class Switchable(initiallySwitched: Boolean = false) {
    /**
     * Only toggle changes it, so callers can flip the state but never set it directly.
     */
    var isSwitched by mutableStateOf(initiallySwitched)
        private set

    fun toggle() {
        isSwitched = !isSwitched
    }
}

/** A [Switchable] kept across recompositions, starting on the first side. */
@Composable
fun rememberSwitchable(): Switchable = remember { Switchable() }
