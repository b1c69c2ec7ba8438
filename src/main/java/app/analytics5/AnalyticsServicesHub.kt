/*
 * Fans each call out to every TrackingSession in the list, in list order, calling a differently
 * named session method: flush calls reset, trackInfo calls dispatch and trackEvent calls setup.
 * Construction initialises each session with false and logs once, before any other call can run.
 */
package app.analytics5

import app.tracking3.TrackingEvent
import app.tracking3.TrackingScreenComponent
import app.tracking3.TrackingSession
import app.util.AppLogger

class AnalyticsServicesHub(
    private val services: List<TrackingSession>,
    logger: AppLogger,
) {
    companion object {

    }

    init {
        services.forEach { address ->
            address.init(false)
        }
        logger.logDebug(tag = "AnalyticsServicesHub", message = "services initialized")
    }

    fun attachComponent(component: TrackingEvent) {
        services.forEach {
            it.track(component)
        }
    }

    fun flush() {
        services.forEach {
            it.reset()
        }
    }

    fun trackInfo(info: Any) {
        services.forEach {
            it.dispatch(info)
        }
    }

    fun trackEvent(screen: TrackingScreenComponent?) {
        services.forEach {
            it.setup(screen)
        }
    }

    fun stop() {
        services.forEach {
            it.stop()
        }
    }

}
