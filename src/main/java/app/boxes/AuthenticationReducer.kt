/*
 * Folds authentication actions into an AuthenticationState, starting from a default state when
 * none exists yet. reduce tests the action against a fixed chain of action types, replaces the
 * matching fields through copy, and logs the action's class name before and after. Any action not
 * listed returns the incoming state, or a fresh default, unchanged.
 */
package app.boxes

import app.state.AuthenticationState
import app.state.AuthenticationState.LoginStatus.LOGGED_IN
import app.state.AuthenticationState.LoginStatus.NOT_LOGGED_IN
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.AuthenticationActions
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import tw.zenlevex.rekotlin.Action

class AuthenticationReducer {

    fun reduce(action: Action, oldState: AuthenticationState?): AuthenticationState {
        // A null old state means this slice has not been built yet, so every branch below starts
        // from the default AuthenticationState.
        var state = oldState ?: AuthenticationState()

        Logger.debug("STATE_CALL", "StateCall: AuthenticationReducer Started ACTION(${action::class.java.simpleName})")

        // Login end, recovery and account creation all copy the same five credential fields and
        // set LOGGED_IN. Only recovery also raises authenticationRecovered, which stays true until
        // ClearAuthenticationRecovered resets it.
        if (action is AuthenticationActions.AuthenticationEnd) {
            state = state.copy(
                status = LOGGED_IN,
                token = action.userCredentials.token,
                email = action.userCredentials.email,
                password = action.userCredentials.password,
                retailUrn = action.userCredentials.retailId
            )
        } else if (action is AuthenticationActions.AuthenticationRecover) {
            state = state.copy(
                status = LOGGED_IN,
                token = action.userCredentials.token,
                email = action.userCredentials.email,
                password = action.userCredentials.password,
                retailUrn = action.userCredentials.retailId,
                authenticationRecovered = true
            )
        } else if (action is AuthenticationActions.ClearAuthenticationRecovered) {
            state = state.copy(
                authenticationRecovered = false
            )
        } else if (action is AuthenticationActions.AuthenticationFailed) {
            // A failed login sets NOT_LOGGED_IN and the error but keeps whatever token, email and
            // password the state already held.
            state = state.copy(
                status = NOT_LOGGED_IN,
                error = action.error
            )
        } else if (action is AuthenticationActions.EnableRetailMode) {
            // Retail mode drops the token and error and records the retailer id but leaves status
            // as it was, so a LOGGED_IN status can remain with a null token.
            state = state.copy(
                token = null,
                error = null,
                isRetailMode = true,
                retailUrn = action.retailerId
            )
        } else if (action is AuthenticationActions.CreateAccountEnd) {
            state = state.copy(
                status = LOGGED_IN,
                token = action.userCredentials.token,
                email = action.userCredentials.email,
                password = action.userCredentials.password,
                retailUrn = action.userCredentials.retailId
            )
        } else if (action is AuthenticationActions.CreateAccountFailed) {
            state = state.copy(
                status = NOT_LOGGED_IN,
                error = action.error
            )
        } else if (action is AuthenticationActions.UpdatePushNotificationsRegistrationCode) {
            state = state.copy(
                pushNotificationsRegistrationCode = action.code
            )
        }

        Logger.debug("STATE_CALL", "StateCall: AuthenticationReducer Finished ACTION(${action::class.java.simpleName})")

        return state
    }

    companion object
}
