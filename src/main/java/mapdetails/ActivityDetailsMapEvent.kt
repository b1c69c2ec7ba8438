/*
 * Sealed, so a when over these events needs no else branch.
 */
package mapdetails

/**
 * One-off events of the activity map screen.
 */
sealed class ActivityDetailsMapEvent {
    object BackPressed : ActivityDetailsMapEvent()
}
