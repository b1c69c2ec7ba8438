package analytics

import com.contentsquare.android.Contentsquare
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.tracking3.TrackingEvent
import app.lifecycle.SessionListener
import app.util.AppLogger

/**
 * Both this tracker and ContentSquareTrackingService call Contentsquare.start and optIn with a context,
 * and both send a screen name.
 */
class AnalyticsTracker(context: Context, private val logger: AppLogger) : SessionListener {

    init {
        // Set up the tracking SDK with the given context
        Contentsquare.start(context)
        Contentsquare.optIn(context)
    }

    override suspend fun setSessionName(name: String) {
        logger.logDebug("ContentSquareTrackingService", "ScreenView: $name")
        Contentsquare.send(name)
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
