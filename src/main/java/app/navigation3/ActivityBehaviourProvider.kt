/*
 * Turns a list of behaviour inputs into the screen callbacks for an AppCompatActivity screen. It
 * extends the base provider but replaces its resolution. A BehaviourController is required, and an
 * optional CloseBehaviour adds a connectivity view ahead of the event navigator. The filter stored
 * by the base class is read back through getFilter.
 */
package app.navigation3

import androidx.appcompat.app.AppCompatActivity
import app.behaviour.BehaviourController
import app.behaviour.BehaviourInput
import app.behaviour.CloseBehaviour
import app.booking2.ScreenEventNavigator
import app.deeplink3.NavigationEvent
import app.screen.behaviour.ConnectivityViewBehaviour
import app.screen.behaviour.ScreenCallbacks

class ActivityBehaviourProvider(
    private val activity: AppCompatActivity,
    filter: ((NavigationEvent) -> Boolean)?,
) : BaseBehaviourProvider(activity, filter) {

    /**
     * Narrows the base return type so the activity is typed as AppCompatActivity.
     */
    override fun getActivity(): AppCompatActivity = activity

    override fun resolveBehaviours(
        behaviours: List<BehaviourInput>,
    ): List<ScreenCallbacks> {
        val screenBehaviours = mutableListOf<ScreenCallbacks>()
        // Only the first controller counts, and resolution throws without one. For example,
        // [CloseBehaviour, controller] gives two callbacks, [controller] gives one and [] throws.
        val controller = behaviours.filterIsInstance<BehaviourController>().firstOrNull()
            ?: throw RuntimeException("Missing Navigation")

        val closeBehaviour = behaviours.filterIsInstance<CloseBehaviour>().firstOrNull()
        closeBehaviour?.let {
            screenBehaviours.add(
                ConnectivityViewBehaviour(
                    activity = activity,
                    connectivityBehaviour = it,
                    navigationBehaviour = controller,
                ),
            )
        }

        screenBehaviours.add(
            ScreenEventNavigator(
                activity = activity,
                navigationBehaviour = controller,
                shouldIntercept = getFilter(),
            ),
        )

        return screenBehaviours.toList()
    }
}
