package com.norvino.beneficiary.data.vouchers.legacy.redux.router

import tw.zenlevex.rekotlin.Action as ReduxAction
/**
 * Both properties are fixed at their initializers, so every instance carries a null route and
 * animated set to false.
 */
class SetRouteAction : ReduxAction {
    val route: List<String>? = null
    val animated: Boolean = false

    companion object
}
