/*
 * Reduces navigation actions into a NavigationState. SetRouteAction replaces the route and the
 * animation flag, and SetRouteSpecificData stores data under the slash-joined route key. Both
 * apply functions change the passed state in place and return that same object, so any caller
 * holding the old reference also sees the change.
 */
package navigation2

import com.norvino.beneficiary.data.vouchers.legacy.redux.router.SetRouteAction
import com.norvino.beneficiary.data.vouchers.legacy.redux.router.SetRouteSpecificData
import tw.zenlevex.rekotlin.Action

class NavigationReducer {

    companion object {
        fun reduce(action: Action, state: NavigationState?) : NavigationState {
            val effectiveState = state ?: NavigationState()

            // Any other action returns a fresh default state, which discards the current route and
            // all stored route data.
            return when (action) {
                is SetRouteAction -> applySetRoute(effectiveState, action)
                is SetRouteSpecificData -> applySetRouteSpecificData(effectiveState, action.route, action.data)
                else -> NavigationState()
            }
        }

        fun reduceWithDefault(action: Action, oldState: NavigationState?) : NavigationState? {
            val effectiveState = oldState ?: reduce(action, oldState)

            // Unlike reduce, unrelated actions keep an existing state unchanged; only a null old
            // state gets the default built by reduce.
            when (action) {
                is SetRouteAction -> return reduce(action, effectiveState)
                is SetRouteSpecificData -> return reduce(action, effectiveState)
                else -> return effectiveState
            }
        }

        fun applySetRoute(state: NavigationState, setRouteAction: SetRouteAction): NavigationState {
            state.apply {
                route = setRouteAction.route
                changeRouteAnimated = setRouteAction.animated
            }
            return state
        }

        fun applySetRouteSpecificData(state: NavigationState, route: List<String>, data: Any): NavigationState {
            val routeKey = RouteKey(route).key
            state.apply {
                routeSpecificState[routeKey] = data
            }
            return state
        }
    }
}
