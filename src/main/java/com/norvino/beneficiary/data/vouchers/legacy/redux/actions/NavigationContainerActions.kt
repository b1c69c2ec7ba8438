/*
 * Navigation container actions: SetData carries an untyped, nullable payload; GoToSuccessScreen a
 * title and message.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.actions

import tw.zenlevex.rekotlin.Action
class NavigationContainerActions {
    data class SetData(val data: Any?) : Action
    data class GoToSuccessScreen(val title: String, val message: String) : Action
}
