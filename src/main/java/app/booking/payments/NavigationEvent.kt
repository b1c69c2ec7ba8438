/*
 * Declares a sealed navigation event whose only case is the Idle singleton.
 */
package app.booking.payments

sealed class NavigationEvent {
    object Idle : NavigationEvent()
}
