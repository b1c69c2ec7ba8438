package app.behaviour

import state.AppState

/**
 * Implemented by behaviours that react to app state transitions.
 */
interface BehaviourInput {

    /**
     * Wird bei einer Änderung im Status des Apps mit dem alten und aktuellen Status aufgerufen
     */
    fun onStateChanged(previousState: AppState?, newState: AppState)

}
