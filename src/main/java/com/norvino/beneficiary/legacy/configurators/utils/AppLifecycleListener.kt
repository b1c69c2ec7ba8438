/*
 * Turns process start and stop into connectivity watching and tracking. onStart binds Merlin and
 * registers connect and disconnect callbacks. Each callback posts a fresh MerlinsBeard check to
 * the main thread before it dispatches HasConnectivity. onStop unbinds. Both transitions send a
 * tracking event under the "App" category.
 */
package com.norvino.beneficiary.legacy.configurators.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.redux.ReduxStore
import app.tracking3.TrackingController
import app.tracking3.TrackingEvent
import com.novoda.merlin.Connectable
import com.novoda.merlin.Merlin
import com.novoda.merlin.MerlinsBeard
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.GlobalActions
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Observes process lifecycle. Connectivity watching exists only between ON_START and ON_STOP; the
 * connectivity changes are dispatched to the app store as GlobalActions.HasConnectivity.
 */
class AppLifecycleListener constructor(
    private val merlin: Merlin,
    private val merlinsBeard: MerlinsBeard,
    private val analyticsHelper: TrackingController
) : DefaultLifecycleObserver, KoinComponent {

    /**
     * Resolved through Koin on first use, unlike the dependencies passed to the constructor.
     */
    private val store: ReduxStore by inject()

    /**
     * Posts to the main looper, where the store takes its actions.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The lifecycle callbacks only forward, so the public methods can also be called directly.
     */
    override fun onStop(owner: LifecycleOwner) {
        onMoveToBackground()
    }

    override fun onStart(owner: LifecycleOwner) {
        onMoveToForeground()
    }

    fun onMoveToBackground() {
        merlin.unbind() //stop observing connectivity changes
        // Tracked after unbinding, under the same category as the foreground event.
        analyticsHelper.track(TrackingEvent(eventCategory = EVENT_CATEGORY, eventTrigger = MOVED_TO_BACKGROUND))
    }

    fun onMoveToForeground() {
        // Bound on every foreground, paired with the unbind in onMoveToBackground.
        merlin.bind() //start observing connectivity changes

        merlin.registerConnectable(object : Connectable {
            override fun onConnect() {
                // The connectivity state is re-read on the handler's thread. Connected is reported
                // only if that fresh check still agrees.
                handler.post(object : Runnable {
                    override fun run() {
                        // Logs the combined result and both checks; it does not affect the
                        // dispatch.
                        Logger.debug("AppLifecycleListener", "registerConnectable(${merlinsBeard.isConnected() || merlinsBeard.isConnectedToWifi()})isConnected(${merlinsBeard.isConnected()})isConnectedToWifi(${merlinsBeard.isConnectedToWifi()})")
                        // Either check counts as connected: wifi true with isConnected false still
                        // dispatches true.
                        if (merlinsBeard.isConnected() || merlinsBeard.isConnectedToWifi()) {
                            store.dispatch(GlobalActions.HasConnectivity(true))
                        }
                    }
                })
            }
        })
        merlin.registerDisconnectable {
            // Offline is reported only if both checks still say disconnected when the posted
            // runnable runs.
            handler.post(object : Runnable {
                override fun run() {
                    Logger.debug("AppLifecycleListener", "registerDisconnectable(${!merlinsBeard.isConnected() && !merlinsBeard.isConnectedToWifi()})isConnected(${merlinsBeard.isConnected()})isConnectedToWifi(${merlinsBeard.isConnectedToWifi()})")
                    // Both checks must be false, so a single true check suppresses the offline
                    // action.
                    if (!merlinsBeard.isConnected() && !merlinsBeard.isConnectedToWifi()) {
                        store.dispatch(GlobalActions.HasConnectivity(false))
                    }
                }
            })
        }
        // The same combined offline check as the one below, logged before the dispatch.
        Logger.debug("AppLifecycleListener", "FromBackground(${!merlinsBeard.isConnected() && !merlinsBeard.isConnectedToWifi()})isConnected(${merlinsBeard.isConnected()})isConnectedToWifi(${merlinsBeard.isConnectedToWifi()})")
        // Reports offline right away when foregrounding with no connection, instead of waiting for
        // a callback. Only false is sent here; true comes from the connect callback.
        if (!merlinsBeard.isConnected() && !merlinsBeard.isConnectedToWifi()) {
            // Dispatched at once, not posted through the handler as the callbacks' dispatches are.
            store.dispatch(GlobalActions.HasConnectivity(false))
        }
        // Tracked after binding and registering, so the foreground event follows the connectivity
        // setup.
        analyticsHelper.track(TrackingEvent(eventCategory = EVENT_CATEGORY, eventTrigger = MOVED_TO_FOREGROUND))
    }

    companion object {
        /**
         * Category and trigger names as sent to tracking; renaming them changes the events that
         * are recorded.
         */
        private const val EVENT_CATEGORY = "App"
        private const val MOVED_TO_BACKGROUND = "MovedToBackground"
        private const val MOVED_TO_FOREGROUND = "MovedToForeground"
    }
}
