/*
 * Sealed state with a single object, so the screen never has another phase.
 */
package orderresult

import app.di2.Marker

/**
 * The order result screen has one state: the result is known (success or failure comes with the
 * intent), so the screen shows it.
 */
sealed class OrderResultState : Marker {
    object Loaded : OrderResultState()
}
