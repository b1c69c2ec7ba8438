package com.norvino.beneficiary.data.vouchers.legacy.redux.actions

import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import tw.zenlevex.rekotlin.Action as ReduxAction
class GlobalActions {
    data class HasConnectivity(val isConnected: Boolean) : ReduxAction
    data class SetError(val error: AppError) : ReduxAction
    /**
     * Singletons with no payload. ClearError drops whatever AppError SetError last supplied.
     */
    object ClearError : ReduxAction
    object LoadingEnd : ReduxAction
}
