/*
 * Switches connectivity monitoring and remote-configuration checks on and off as the observed
 * lifecycle starts and stops. On start it binds Merlin, fetches the remote configuration and then
 * dispatches three global checks, and registers connect and disconnect callbacks that dispatch
 * HasConnectivity. If the device is offline at that moment, it dispatches HasConnectivity(false)
 * straight away. On stop it unbinds Merlin and clears the pending subscription, so each start sets
 * everything up again.
 */
package com.norvino.smartboxbeneficiary.system

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.novoda.merlin.Connectable
import com.novoda.merlin.Merlin
import com.novoda.merlin.MerlinsBeard
import com.norvino.smartboxbeneficiary.common.extensions.observeOnMainThread
import com.norvino.smartboxbeneficiary.common.extensions.subscribeOnBackground
import com.norvino.smartboxbeneficiary.state.actions.GlobalActions
import com.norvino.smartboxbeneficiary.system.analytics.AnalyticsTracker
import com.norvino.smartboxbeneficiary.system.analytics.events.AppEvent
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class AppLifecycleListener constructor(
    private val merlin: Merlin,
    private val merlinsBeard: MerlinsBeard,
    private val analyticsHelper: AnalyticsTracker
) : LifecycleObserver {

    /**
     * Holds the configuration subscription made by each start, from start until the next stop, so
     * a fetch still running when the app goes to the background is disposed and never dispatches
     * its checks.
     */
    private val disposables = CompositeDisposable()

    /**
     * The no-argument Handler is tied to the looper of the thread that builds this listener, so
     * the connectivity callbacks posted through it run on that thread.
     */
    private val handler = Handler()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        merlin.unbind() //stop observing connectivity changes
        analyticsHelper.trackEvent(AppEvent.MovedToBackground)

        if (!disposables.isDisposed) {
            // clear() keeps the container usable for the next foreground subscription
            disposables.clear()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        merlin.bind() //start observing connectivity changes
        // The two-argument subscribe is called on both success and error, so the three checks are
        // dispatched after every finished fetch, even a failed one, and always on the main thread.
        FirebaseRemoteConfiguration.fetchConfiguration()
            .subscribeOnBackground()
            .observeOnMainThread()
            .subscribe { _, _ ->
                ActionDispatcher.dispatch(GlobalActions.CheckForOperatingSystemVersion)
                ActionDispatcher.dispatch(GlobalActions.CheckForUpdates)
                ActionDispatcher.dispatch(GlobalActions.CheckForMaintenanceMode)
            }
            .addTo(disposables)

        // The callback does not trust the event alone: it reads both MerlinsBeard flags again on
        // the handler thread and dispatches true only if either one is set.
        merlin.registerConnectable(object : Connectable {
            override fun onConnect() {
                handler.post(object : Runnable {
                    override fun run() {
                        Logger.debug("AppLifecycleListener", "registerConnectable(${merlinsBeard.isConnected() || merlinsBeard.isConnectedToWifi()})isConnected(${merlinsBeard.isConnected()})isConnectedToWifi(${merlinsBeard.isConnectedToWifi()})")
                        if (merlinsBeard.isConnected() || merlinsBeard.isConnectedToWifi()) {
                            ActionDispatcher.dispatch(GlobalActions.HasConnectivity(true))
                        }
                    }
                })
            }
        })
        // This mirrors the connect callback: false is dispatched only when both flags read as not
        // connected when the posted runnable runs.
        merlin.registerDisconnectable {
            handler.post(object : Runnable {
                override fun run() {
                    Logger.debug("AppLifecycleListener", "registerDisconnectable(${!merlinsBeard.isConnected() && !merlinsBeard.isConnectedToWifi()})isConnected(${merlinsBeard.isConnected()})isConnectedToWifi(${merlinsBeard.isConnectedToWifi()})")
                    if (!merlinsBeard.isConnected() && !merlinsBeard.isConnectedToWifi()) {
                        ActionDispatcher.dispatch(GlobalActions.HasConnectivity(false))
                    }
                }
            })
        }
        Logger.debug("AppLifecycleListener", "FromBackground(${!merlinsBeard.isConnected() && !merlinsBeard.isConnectedToWifi()})isConnected(${merlinsBeard.isConnected()})isConnectedToWifi(${merlinsBeard.isConnectedToWifi()})")
        // This covers starting while offline without waiting for a change event; only the offline
        // case is dispatched here, and being online is left to the connect callback.
        if (!merlinsBeard.isConnected() && !merlinsBeard.isConnectedToWifi()) {
            ActionDispatcher.dispatch(GlobalActions.HasConnectivity(false))
        }
        analyticsHelper.trackEvent(AppEvent.MovedToForeground)
    }

    companion object
}
