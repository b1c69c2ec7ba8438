package com.norvino.beneficiary.data.vouchers.legacy.redux.router

import tw.zenlevex.rekotlin.Action
/**
 * Attaches [data] to [route], keyed in the navigation state by the route path.
 */
class SetRouteSpecificData(
    val route: List<String>,
    val data: Any
) : Action
