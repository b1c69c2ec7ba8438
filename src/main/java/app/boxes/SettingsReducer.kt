/*
 * Updates the locale held in SettingsState when SetLocale arrives, logging the old and new locale.
 * Any other action returns the state unchanged, after a default is created for null.
 */
package app.boxes

import app.state.SettingsState
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.SettingsActions
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import tw.zenlevex.rekotlin.Action

object SettingsReducer {
    fun reduce(action: Action, state: SettingsState?): SettingsState {
        Logger.debug("STATE_CALL", "StateCall: SettingsReducer Started ACTION(${action::class.java.simpleName})")
        var localState: SettingsState = state ?: SettingsState()
        if (action is SettingsActions.SetLocale) {
            // Logged before the copy so the message shows the locale being replaced alongside the
            // new one.
            Logger.info(TAG, "currentLocale(${localState.location.toString()}) newLocale(${action.locale})")
            localState = localState.copy(location = action.locale)
        }

        Logger.debug("STATE_CALL", "StateCall: SettingsReducer Finished ACTION(${action::class.java.simpleName})")
        return localState
    }

    private const val TAG = "SettingsReducer"
}
