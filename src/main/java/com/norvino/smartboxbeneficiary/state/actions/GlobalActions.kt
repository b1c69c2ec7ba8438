/*
 * Declares the app-wide rekotlin actions as nested types inside an outer Action class, so callers
 * dispatch them by qualified name, such as GlobalActions.LoadingStart.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.norvino.smartboxbeneficiary.errors.AppError
import tw.zenlevex.rekotlin.Action

class GlobalActions : Action {
    data class HasConnectivity(val isConnected: Boolean) : Action
    object LoadingStart : Action
    object LoadingEnd : Action


    /**
     * Each check action has a matching reset object, and the error pair likewise sets then clears
     * one AppError.
     */
    object CheckForMaintenanceMode : Action
    object ResetMaintenanceModeCheck : Action

    object CheckForUpdates : Action
    object ResetUpdateCheck : Action

    object CheckForOperatingSystemVersion : Action
    object ResetOperatingSystemCheck : Action

    object AnimationEnded : Action
    object ResetAnimationState : Action

    data class SetError(val error: AppError) : Action
    object ClearError : Action
}
