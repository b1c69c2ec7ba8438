/*
 * Contract for a switch with a readable transition position that toggle flips.
 */
package position

import androidx.compose.animation.core.TransitionState

interface Switchable {
    val position: TransitionState<SwitchPosition>
    fun toggle()
}
