/*
 * Lifecycle callbacks with empty default bodies, so implementers override only the ones they need.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleOwner

interface LifecycleListener {
    fun onStart(owner: LifecycleOwner) {}
    fun onStop(owner: LifecycleOwner) {}
}
