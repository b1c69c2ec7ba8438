/*
 * Composite SessionListener and lifecycle observer that forwards each session and lifecycle call
 * to every listener in analyticServices, in list order. The setters run on the caller's coroutine,
 * while onStart and onStop hand off to background coroutines.
 */
package com.norvino.beneficiary.data.analytics

import app.lifecycle.SessionListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tracking3.TrackingEvent

class AnalyticsServiceImpl(
    private val analyticServices: List<SessionListener>,
) : SessionListener, DefaultLifecycleObserver {

    /**
     * Each listener is awaited in turn, so an exception from one stops the rest from receiving the
     * name.
     */
    override suspend fun setSessionName(name: String) {
        analyticServices.forEach { it.setSessionName(name) }
    }

    override suspend fun setComponent(component: TrackingEvent) {
        analyticServices.forEach { it.setComponent(component) }
    }

    /**
     * Returns at once. Listeners get onStart later on Dispatchers.Default within the owner's
     * lifecycleScope, which cancels the work if the owner is destroyed first.
     */
    override fun onStart(owner: LifecycleOwner) {
        owner.lifecycleScope.launch(Dispatchers.Default) {
            launch {
                analyticServices.forEach { it.onStart(owner) }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        owner.lifecycleScope.launch(Dispatchers.Default) {
            launch {
                analyticServices.forEach { it.onStop(owner) }
            }
        }
    }
}
