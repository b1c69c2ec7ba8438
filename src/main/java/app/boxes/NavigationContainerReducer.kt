/*
 * Stores the payload for the next screen in NavigationContainerState. SetData stores the given
 * data as is, while GoToSuccessScreen wraps its title and message in a SuccessContainer. Both
 * replace the previous data, and other actions leave it untouched.
 */
package app.boxes

import app.state.NavigationContainerState
import com.norvino.beneficiary.data.vouchers.legacy.models.SuccessContainer
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.NavigationContainerActions
import tw.zenlevex.rekotlin.Action

object NavigationContainerReducer {
    fun reduce(action: Action, state: NavigationContainerState?): NavigationContainerState {
        var localState = state ?: NavigationContainerState()

        if (action is NavigationContainerActions.SetData) {
            localState = localState.copy(data = action.data)
        } else if (action is NavigationContainerActions.GoToSuccessScreen) {
            val navigationObject = SuccessContainer(title = action.title, message = action.message)

            localState = localState.copy(data = navigationObject)
        }

        return localState
    }
}
