/*
 * Contract for mapping behaviour inputs to a screen's callback list.
 */
package app.navigation3

import app.behaviour.BehaviourInput
import app.screen.behaviour.ScreenCallbacks

interface BehaviourProvider {
    fun resolveBehaviours(behaviours: List<BehaviourInput>): List<ScreenCallbacks>
}
