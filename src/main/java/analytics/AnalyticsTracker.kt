package analytics

import a8.e_2
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.tracking3.TrackingEvent
import app.lifecycle.SessionListener
import app.util.AppLogger

/**
 * Both this tracker and ContentSquareTrackingService call e_2.p and e_2.j with a context, and both
 * send e_2.m with a screen name.
 */
class AnalyticsTracker(context: Context, private val logger: AppLogger) : SessionListener {

    init {
        // Set up the tracking SDK with the given context
        e_2.p(context)
        e_2.j(context)
    }

    override suspend fun setSessionName(name: String) {
        logger.logDebug("ContentSquareTrackingService", "ScreenView: $name")
        e_2.m(name)
    }

    override suspend fun setComponent(component: TrackingEvent) {
        // These overrides only delegate to the SessionListener defaults.
        super.setComponent(component)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    companion object
}
