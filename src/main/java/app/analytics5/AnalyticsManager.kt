/*
 * Forwards each tracking call to an AnalyticsServicesHub. It keeps two string maps, which track
 * attaches to every event before passing it on. reset is the call that reaches the hub's flush,
 * while flush only empties the local maps.
 */
package app.analytics5

import app.tracking3.TrackingController
import app.tracking3.TrackingEvent
import app.tracking3.TrackingScreenComponent

class AnalyticsManager(
    private val analyticsServicesHub: AnalyticsServicesHub
) : TrackingController {

    val eventProperties = HashMap<String, String>()
    val userProperties = HashMap<String, String>()

    override fun setup(component: TrackingScreenComponent?) {
        analyticsServicesHub.trackEvent(component)
    }

    override fun dispatch(info: Any) {
        analyticsServicesHub.trackInfo(info)
    }

    override fun track(component: TrackingEvent) {
        component.sessionParameters = eventProperties
        component.userParameters = userProperties
        analyticsServicesHub.attachComponent(component)
    }

    override fun logEvent(key: String, value: String) {
        // A repeated key overwrites its earlier value, and the change is seen on the next track
        // call.
        userProperties[key] = value
    }

    override fun reset() {
        analyticsServicesHub.flush()
    }

    override fun flush() {
        eventProperties.clear()
        userProperties.clear()
    }

    override fun stop() {
        analyticsServicesHub.stop()
    }
}
