/*
 * Root state for the rekotlin store, made of one slice per area; every slice has a default, so
 * NorvinoState() builds a complete initial state.
 */
package app.state

import navigation2.NavigationState
import tw.zenlevex.rekotlin.StateType
data class NorvinoState(
    val navigation: NavigationState = NavigationState(),
    val navigationContainer: NavigationContainerState = NavigationContainerState(),
    val settings: SettingsState = SettingsState(),
    val authentication: AuthenticationState = AuthenticationState(),
    val boxes: BoxesState = BoxesState(),
    val global: GlobalState = GlobalState(),
    val content: ContentState = ContentState(),
) : StateType
