package uievents

import app.analytics3.ActivityDetailsAction

/**
 * User-interface events sent to the analytics handlers, told apart by type.
 */
sealed class UiEvent : ActivityDetailsAction {
    /**
     * A payment ended in an error.
     */
    object PaymentError : UiEvent()
}
