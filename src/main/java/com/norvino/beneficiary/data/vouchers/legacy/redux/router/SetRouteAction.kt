package com.norvino.beneficiary.data.vouchers.legacy.redux.router

import tw.zenlevex.rekotlin.Action
/**
 * Moves to [route]; animated defaults to false.
 */
class SetRouteAction(
    val route: List<String>,
    val animated: Boolean = false
) : Action {

    companion object
}
