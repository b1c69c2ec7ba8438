/*
 * Implements SessionListener by writing crash-report custom keys and breadcrumb lines. A screen
 * name sets the screen, locale and package keys and logs a line, while an event adds only a log
 * line with its trigger and page title. Keys are overwritten on every call, so a report shows the
 * latest screen.
 */
package app.context

import android.content.Context
import app.lifecycle.SessionListener
import app.tracking3.TrackingEvent
import app.util.AppLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import locale2.LanguageManager

/**
 * Keeps the analytics context of the session (the screen shown, the app language, the events
 * sent) in the crash reports, so a crash or non-fatal can be read against what the user was
 * doing. One of the listeners the analytics service fans out to.
 */
class ContextRepository(
    private val context: Context,
    private val logger: AppLogger,
    private val languageManager: LanguageManager,
) : SessionListener {

    override suspend fun setSessionName(name: String) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey(KEY_SCREEN, name)
        // The language and country codes are joined by a dash, so "de" and "DE" give "de-DE". This
        // is read again on every screen change, so a language switch shows in later reports.
        crashlytics.setCustomKey(KEY_LOCALE, "${languageManager.getLanguageCode()}-${languageManager.getCountryCode()}")
        crashlytics.setCustomKey(KEY_APP, context.packageName)
        crashlytics.log("screen: $name")
        logger.logDebug(TAG, "screen: $name")
    }

    override suspend fun setComponent(component: TrackingEvent) {
        FirebaseCrashlytics.getInstance().log("event: ${component.eventTrigger} (${component.pageTitle})")
        logger.logDebug(TAG, "event: ${component.eventTrigger}")
    }

    companion object {
        private const val TAG = "ContextRepository"
        private const val KEY_SCREEN = "screen"
        private const val KEY_LOCALE = "locale"
        private const val KEY_APP = "app"
    }
}
