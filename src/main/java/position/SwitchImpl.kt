/*
 * Holds a switch position as a Compose transition state and flips its target when toggled.
 */
package position

import androidx.compose.animation.core.MutableTransitionState

class SwitchImpl(
    initialPosition: SwitchPosition,
) : Switchable {
    override val position: MutableTransitionState<SwitchPosition> = MutableTransitionState(initialPosition)

    override fun toggle() {
        // Reads currentState rather than targetState, so two toggles before the animation settles
        // set the same target twice.
        position.targetState =
            when (position.currentState) {
                SwitchPosition.Off -> SwitchPosition.On
                SwitchPosition.On -> SwitchPosition.Off
            }
    }

    companion object
}
