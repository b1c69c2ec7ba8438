/*
 * App-wide actions for connectivity, setting or clearing an AppError, and ending loading; the two
 * objects carry no data.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.actions

import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import tw.zenlevex.rekotlin.Action
class GlobalActions {
    data class HasConnectivity(val isConnected: Boolean) : Action
    data class SetError(val error: AppError) : Action
    object ClearError : Action
    object LoadingEnd : Action
}
