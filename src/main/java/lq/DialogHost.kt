/*
 * Lets view models record screen views and check for a signed-in user without depending on the
 * tracking or authentication code.
 */
package lq

import app.tracking3.TrackingScreenComponent

/**
 * The analytics entry point of the state view models: screen views are tracked through it, and it
 * tells whether a user is signed in, for screens that only make sense with one.
 */
interface DialogHost {

    fun track(screen: TrackingScreenComponent)

    fun hasUser(): Boolean
}
