package app.behaviour

import app.state.NorvinoState as AppState

/**
 * Implemented by behaviours that react to app state transitions.
 */
interface BehaviourInput {

    /**
     * Wird bei einer Änderung im Status des Apps mit dem alten und aktuellen Status aufgerufen
     */
    fun onStateChanged(previousState: AppState?, newState: AppState)

}
