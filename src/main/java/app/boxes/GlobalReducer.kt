/*
 * Applies error, loading and connectivity actions to a GlobalState, starting from a default when
 * none exists and logging each action's class name before and after. Other actions return the
 * state unchanged.
 */
package app.boxes

import app.state.GlobalState
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.GlobalActions
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import tw.zenlevex.rekotlin.Action

object GlobalReducer {
    fun reduce(action: Action, state: GlobalState?): GlobalState {
        var localState = state ?: GlobalState()

        Logger.debug("STATE_CALL", "StateCall: GlobalReducer Started ACTION(${action.javaClass.simpleName})")

        if (action is GlobalActions.SetError) {
            localState = localState.copy(error = action.error)
        } else if (action is GlobalActions.ClearError) {
            localState = localState.copy(error = null)
        } else if (action is GlobalActions.LoadingEnd) {
            localState = localState.copy(isLoading = false)
        } else if (action is GlobalActions.HasConnectivity) {
            localState = localState.copy(isConnected = action.isConnected)
        }

        Logger.debug("STATE_CALL", "StateCall: GlobalReducer Finished ACTION(${action.javaClass.simpleName})")

        return localState
    }
}
