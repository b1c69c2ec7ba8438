/*
 * Filters route changes before the navigation reducer sees them. A SetRouteAction whose last two
 * entries are equal, such as [home, list, list], keeps the old state, while [home, list] passes
 * through.
 */
package app.boxes

import com.norvino.beneficiary.data.vouchers.legacy.redux.router.SetRouteAction
import navigation2.NavigationReducer
import navigation2.NavigationState
import tw.zenlevex.rekotlin.Action

internal object RouteReducer {
    fun reduce(action: Action, oldState: NavigationState): NavigationState {
        if (action is SetRouteAction) {
            if (action.route.size > 1 && action.route.last() == action.route[action.route.size - 2]) return oldState
        }

        return NavigationReducer.reduce(action, oldState)
    }
}
