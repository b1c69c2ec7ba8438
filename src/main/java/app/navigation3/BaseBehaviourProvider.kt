/*
 * Supplies the default behaviour resolution: the first BehaviourController in the inputs is
 * wrapped in a single ScreenEventNavigator, bound to the activity and the optional event filter.
 * Subclasses can swap the activity through getActivity and read the filter through getFilter.
 */
package app.navigation3

import androidx.fragment.app.FragmentActivity
import app.behaviour.BehaviourController
import app.behaviour.BehaviourInput
import app.booking2.ScreenEventNavigator
import app.deeplink3.NavigationEvent
import app.screen.behaviour.ScreenCallbacks

open class BaseBehaviourProvider(
    private val activity: FragmentActivity,
    private val filter: ((NavigationEvent) -> Boolean)?,
) : BehaviourProvider {
    override fun resolveBehaviours(behaviours: List<BehaviourInput>): List<ScreenCallbacks> {
        // Throws when no controller is present, and any extra controllers are ignored.
        return behaviours.filterIsInstance<BehaviourController>().firstOrNull()?.let { controller ->
            listOf(
                ScreenEventNavigator(
                    activity = getActivity(),
                    navigationBehaviour = controller,
                    shouldIntercept = filter,
                ),
            )
        } ?: throw RuntimeException("Missing Navigation")
    }

    open fun getActivity(): FragmentActivity = activity
    fun getFilter() = filter
}
