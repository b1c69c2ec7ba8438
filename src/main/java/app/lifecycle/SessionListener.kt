/*
 * Adds suspend hooks for the session name and tracking component, both no-ops unless overridden.
 */
package app.lifecycle

import app.tracking3.TrackingEvent

interface SessionListener : LifecycleListener {

    suspend fun setSessionName(name: String) {}

    suspend fun setComponent(component: TrackingEvent) {}
}
