package com.norvino.beneficiary.data.vouchers.legacy.redux.actions

import tw.zenlevex.rekotlin.Action as ReduxAction
class NavigationContainerActions {
    /**
     * The payload is untyped and nullable, so receivers must check its type themselves.
     */
    data class SetData(val data: Any?) : ReduxAction
    data class GoToSuccessScreen(val title: String, val message: String) : ReduxAction
}
