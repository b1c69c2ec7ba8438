/*
 * Mutable holder for the current route, per-route data and the route-change animation flag.
 */
package navigation2

data class NavigationState(
    var route: List<String> = arrayListOf(),
    val routeSpecificState: HashMap<String, Any> = hashMapOf(),
    var changeRouteAnimated: Boolean = true
)
