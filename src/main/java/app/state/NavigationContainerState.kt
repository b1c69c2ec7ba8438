/*
 * Store state slice holding an optional value of any type, null by default.
 */
package app.state

import tw.zenlevex.rekotlin.StateType
data class NavigationContainerState(
    val data: Any? = null
) : StateType
