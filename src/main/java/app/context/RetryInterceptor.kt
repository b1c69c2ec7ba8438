/*
 * Implements TrackingSession by mirroring screens, events and activities into crash-report keys
 * and log lines, gated by the flag that init sets. init must run first: until it passes true,
 * setup does nothing, while track and dispatch always log. stop turns screen tracking off again,
 * and reset blanks the screen key.
 */
package app.context

import android.app.Activity
import android.content.Context
import app.tracking3.TrackingEvent
import app.tracking3.TrackingScreenComponent
import app.tracking3.TrackingSession
import app.util.AppLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import locale2.LanguageManager

/**
 * The tracking session that leaves the screens and events of the legacy tracking API as
 * breadcrumbs in the crash reports, beside the Adobe session of the analytics hub.
 */
class RetryInterceptor(
    private val context: Context,
    private val languageManager: LanguageManager,
    private val logger: AppLogger,
) : TrackingSession {

    private var trackScreens = false

    override fun init(trackingScreenGraph: Boolean) {
        trackScreens = trackingScreenGraph
        FirebaseCrashlytics.getInstance().setCustomKey(KEY_APP, context.packageName)
    }

    override fun setup(screenComponent: TrackingScreenComponent?) {
        if (!trackScreens) return
        // Returns early when the component, its screen or its analyticsDesignation is null,
        // leaving the previous screen key in place.
        val screen = screenComponent?.screen?.analyticsDesignation ?: return
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey(KEY_SCREEN, screen)
        crashlytics.setCustomKey(KEY_LOCALE, "${languageManager.getLanguageCode()}-${languageManager.getCountryCode()}")
        crashlytics.log("screen: $screen")
    }

    override fun track(event: TrackingEvent) {
        FirebaseCrashlytics.getInstance().log("event: ${event.eventTrigger} (${event.pageTitle})")
        logger.logDebug(TAG, "event: ${event.eventTrigger}")
    }

    override fun dispatch(data: Any) {
        // Only Activity instances leave a breadcrumb, named by their simple class name; any other
        // data is ignored.
        if (data is Activity) {
            FirebaseCrashlytics.getInstance().log("activity: ${data.javaClass.simpleName}")
        }
    }

    override fun reset() {
        FirebaseCrashlytics.getInstance().setCustomKey(KEY_SCREEN, "")
    }

    override fun stop() {
        // Keys already set stay as they are; only later setup calls stop writing.
        trackScreens = false
    }

    companion object {
        private const val TAG = "RetryInterceptor"
        private const val KEY_APP = "app"
        private const val KEY_SCREEN = "screen"
        private const val KEY_LOCALE = "locale"
    }
}
