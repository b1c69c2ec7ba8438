package com.norvino.beneficiary.data.vouchers.legacy.redux.router

import tw.zenlevex.rekotlin.Action as ReduxAction
/**
 * Both properties are fixed at null, so each instance carries neither a route nor data.
 */
class SetRouteSpecificData : ReduxAction {
    val route: List<String>? = null
    val data: Any? = null
}
