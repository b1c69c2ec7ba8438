/*
 * Groups the navigation-container actions; SetData accepts any payload, including null, and both
 * GoToSuccessScreen texts default to null.
 */
package com.norvino.smartboxbeneficiary.state.actions

import tw.zenlevex.rekotlin.Action

class NavigationContainerActions : Action {
    data class SetData(
        val data: Any?
    ) : Action

    data class GoToSuccessScreen(
        var title: String? = null,
        var message: String? = null
    ) : Action
}
