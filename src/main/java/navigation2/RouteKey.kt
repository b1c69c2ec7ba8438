/*
 * Joins route segments with slashes, so [a, b] gives the key a/b.
 */
package navigation2

class RouteKey(route: List<String>) {
    val key = route.joinToString("/")
}
